/*
 * Opens the download activity's menu for a tapped list row, using that row's contract id as the
 * key.
 */
package org.melrodex.contractdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class ApprovalContractItemClickListener implements AdapterView.OnItemClickListener {

    ApprovalContractItemClickListener(ContractDownLoadBaseActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
        HashMap item = (HashMap) arg0.getItemAtPosition(pos);
        // Each row must be a HashMap with a "contractId" entry; its trimmed text is the id, and an
        // empty id leaves the menu closed.
        String docId = item.get("contractId").toString().trim();
        if (AppUtils.isEmpty(docId))
            return;
        activity.showMenu(docId);
    }

    final ContractDownLoadBaseActivity activity;
}
