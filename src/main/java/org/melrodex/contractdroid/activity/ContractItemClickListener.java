package org.melrodex.contractdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Opens the contract menu for the clicked list item.
 */
final class ContractItemClickListener implements
        AdapterView.OnItemClickListener {
    /**
     * The activity.
     */
    final ContractFolwManageActivity activity;

    /**
     * Instantiates a new contract item click listener.
     *
     * @param activity the activity
     */
    ContractItemClickListener(final ContractFolwManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View arg1,
                            final int arg2, final long arg3) {
        // Each row must be a map with the keys contractId, title and contractstatus, because a
        // missing key fails on toString. The menu opens only for a non-empty id after trimming.
        final HashMap map = (HashMap) arg0.getItemAtPosition(arg2);
        final String contractId = map.get("contractId").toString().trim();
        String contractName = map.get("title").toString().trim();
        String status = map.get("contractstatus").toString().trim();
        if (null != contractId && !"".equals(contractId)) {
            activity.showContractMenu(contractId, status, contractName);
        }

    }

}
