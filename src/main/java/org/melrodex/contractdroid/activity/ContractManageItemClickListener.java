/*
 * Row click listener that reads a contract's downstatus, title, contractId and isdelete from the
 * row's map. It asks the activity to show the contract menu for them.
 */
package org.melrodex.contractdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ContractManageItemClickListener implements AdapterView.OnItemClickListener {
    final ContractDownLoadManageActivity activity;
    
    ContractManageItemClickListener(ContractDownLoadManageActivity a) {
        activity = a;
    }
    
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        HashMap itemsMap = (HashMap) parent.getItemAtPosition(position);
        // Each of the four keys must be present; a missing one throws on toString. Every value is
        // trimmed.
        String downStatus = itemsMap.get("downstatus").toString().trim();
        String contractName = itemsMap.get("title").toString().trim();
        String contractId = itemsMap.get("contractId").toString().trim();
        String deleteFlag = itemsMap.get("isdelete").toString().trim();
        // contractId comes from trim(), so it is never null here, and the menu opens for every row
        // whose keys are all present.
        if (contractId != null) {
            activity.showContractMenu(contractId, contractName, downStatus, deleteFlag);
        }
    }
}
