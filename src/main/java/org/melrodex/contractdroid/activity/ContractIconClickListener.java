/*
 * Listener for the expand icon of one adapter row. It passes the row position, allItems and the
 * adapter to ContractListAdapter.onClick, which toggles the row's children.
 */
package org.melrodex.contractdroid.activity;

import android.view.View;

final class ContractIconClickListener implements View.OnClickListener {
    final ContractListAdapter adapter;
    private final int position;
    
    ContractIconClickListener(ContractListAdapter a, int b) {
        adapter = a;
        position = b;
    }
    
    public final void onClick(View v) {
        adapter.onClick(position, adapter.allItems, adapter);
    }
}
