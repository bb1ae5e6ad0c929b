package org.melrodex.contractdroid.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dratetro.azt.asignon.R;

import java.util.HashMap;

final class ContractDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final ContractDownLoadDetailsActivity activity;
    
    ContractDetailsItemClickListener(ContractDownLoadDetailsActivity a) {
        activity = a;
    }
    
    /**
     * Only rows with status "3" react. A row without a "status" entry throws. The call uses the
     * activity's docId, not a value from the row.
     */
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        HashMap itemsMap = (HashMap) parent.getItemAtPosition(position);
        String signStatus = itemsMap.get("status").toString().trim();
        if ("3".equals(signStatus)) {
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.refuse_sign_reason), activity
                    .getString(R.string.wait), true);
            activity.progressDialog.setCancelable(true);
            ContractDownLoadDetailsActivity.startRequest(activity, activity.docId);
        }
    }
}
