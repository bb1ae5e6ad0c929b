/*
 * Holds the text button, icon button and checkbox of one row built by ContractListAdapter.getView,
 * which stores it as the row's tag.
 */
package org.melrodex.contractdroid.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

final class ContractViewHolder {
    final ContractListAdapter adapter;
    Button textButton;
    ImageButton iconButton;
    CheckBox checkBox;
    
    ContractViewHolder(ContractListAdapter a) {
        adapter = a;
    }
}
