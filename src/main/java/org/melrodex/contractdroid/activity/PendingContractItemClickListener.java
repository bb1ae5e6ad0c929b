/*
 * Turns a tap on a pending-list row into the approval menu, reading the row map built by
 * buildPendingRows.
 */
package org.melrodex.contractdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class PendingContractItemClickListener implements AdapterView.OnItemClickListener {
    final PendingContractListController controller;

    PendingContractItemClickListener(PendingContractListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        HashMap selectitem = (HashMap) parent.getItemAtPosition(position);
        String contractId = selectitem.get("contractId").toString().trim();
        selectitem.get("contractstatus").toString().trim();
        if (contractId != null) {
            // A row whose trimmed id is blank is ignored.
            if ("".equals(contractId)) {
                return;
            } else {
                // When AppUtils.isEmpty reports the approval flag empty, "0" is passed instead.
                String status = (String) selectitem.get("isApprove");
                if (AppUtils.isEmpty(status)) {
                    status = "0";
                }
                controller.showApproveMenu(contractId, status);
            }
        }
    }
}
