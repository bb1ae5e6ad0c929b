/*
 * Handles a tap on a contract row. It reads the row's map from the adapter, trims its contractId
 * and opens the activity's option menu for that id, but only when the id is not empty.
 */
package org.melrodex.accessorydroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.pdfdroid.analysis.AppUtils;

/**
 * Opens the option menu for the clicked contract.
 */
class ContractItemClickListener implements AdapterView.OnItemClickListener {
    final AccessoryFolwManageActivity activity;

    ContractItemClickListener(AccessoryFolwManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        HashMap<String, Object> map = (HashMap<String, Object>) parent
                .getItemAtPosition(position);
        // A row without a contractId entry throws on toString before the empty check is reached.
        String docId = map.get("contractId").toString().trim();
        if (!AppUtils.isEmpty(docId)) {
            activity.showMenu(docId);
        }
    }
}
