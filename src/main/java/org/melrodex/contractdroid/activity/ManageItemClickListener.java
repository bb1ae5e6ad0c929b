/*
 * Opens the manage screen's contract menu for a tapped row, using that row's contract id and
 * status.
 */
package org.melrodex.contractdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ManageItemClickListener implements AdapterView.OnItemClickListener {
    ManageItemClickListener(NewContractManageActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
        HashMap item = (HashMap) arg0.getItemAtPosition(pos);
        // Each row must be a HashMap with "contractId" and "contractstatus" entries; both are read
        // and trimmed before the id is checked.
        String docId = item.get("contractId").toString().trim();
        String status = item.get("contractstatus").toString().trim();

        // An empty id shows no menu.
        if (docId == null || "".equals(docId))
            return;
        activity.showContractMenu(docId, status);

    }

    final NewContractManageActivity activity;

}
