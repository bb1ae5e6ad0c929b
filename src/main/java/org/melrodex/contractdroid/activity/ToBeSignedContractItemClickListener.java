/*
 * Opens the contract menu for a tapped to-sign row, reading the contract id from the row map built
 * by buildContractRows.
 */
package org.melrodex.contractdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class ToBeSignedContractItemClickListener implements AdapterView.OnItemClickListener {
    final ContractListController controller;

    ToBeSignedContractItemClickListener(ContractListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        HashMap selectitem = (HashMap) parent.getItemAtPosition(position);
        String contractId = selectitem.get("contractId").toString().trim();
        // Rows whose trimmed id AppUtils.isEmpty reports empty are ignored.
        if (AppUtils.isEmpty(contractId) == false) {
            controller.showContractMenu(contractId);
        }
    }
}
