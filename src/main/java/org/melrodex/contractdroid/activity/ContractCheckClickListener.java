/*
 * Checkbox click listener for one ContractListAdapter row that flips the row item's checked flag
 * and reports the change to the adapter's handler. The item is read from the visible rows by
 * position, and the allItems entry with the same id is replaced by it. A Message carries the id
 * and name under "OrgId" and "OrgName", with what = 2 after unchecking and 1 after checking.
 */
package org.melrodex.contractdroid.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class ContractCheckClickListener implements View.OnClickListener {
    final ContractListAdapter adapter;
    private final int position;
    
    ContractCheckClickListener(ContractListAdapter a,int b) {
        adapter = a;
        position = b;
    }
    
    public final void onClick(View v) {
        ContractItem item = (ContractItem) adapter.getItem(position);
        // The flag changes only when an allItems entry with the same id is found. If none matches,
        // the message is still sent but the flag is left as it was.
        if (item.isChecked()) {
            for (int i = 0; i < adapter.allItems.size(); i++) {
                if (((ContractItem)adapter.allItems.get(i)).getId().equals(item.getId())) {
                    item.setChecked(false);
                    // Removing and re-adding at the same index i keeps allItems in its original
                    // order.
                    adapter.allItems.remove(i);
                    adapter.allItems.add(i, item);
                    break;
                }
            }
            Message msg = adapter.handler.obtainMessage();
            msg.what = 2;
            Bundle bundle = new Bundle();
            bundle.putString("OrgId", item.getId());
            bundle.putString("OrgName", item.getName());
            msg.setData(bundle);
            adapter.handler.sendMessage(msg);
        } else {
            for (int i = 0; i < adapter.allItems.size(); i++) {
                if (((ContractItem)adapter.allItems.get(i)).getId().equals(item.getId())) {
                    item.setChecked(true);
                    adapter.allItems.remove(i);
                    adapter.allItems.add(i, item);
                    break;
                }
            }
            Message msg = adapter.handler.obtainMessage();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("OrgId", item.getId());
            bundle.putString("OrgName", item.getName());
            msg.setData(bundle);
            adapter.handler.sendMessage(msg);
        }
    }
}
