/*
 * Handles the to-sign contract menu. Index 0 shows a non-cancelable spinner, starts a
 * ContractDownloadTask thread for the stored contract id and closes the menu; index 1 only closes
 * it.
 */
package org.melrodex.contractdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

final class ContractMenuClickListener implements DialogInterface.OnClickListener {
    final ContractListController controller;
    private final String contractId;

    ContractMenuClickListener(ContractListController controller, String contractId) {
        this.controller = controller;
        this.contractId = contractId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other index does nothing and leaves the dialog open.
        if (which == 0) {
            controller.progressDialog = ProgressDialog.show(controller.activity,
                    controller.activity.getString(R.string.gain_contract), controller.activity.getString(R.string.wait), true);
            controller.progressDialog.setCancelable(false);
            new Thread(new ContractDownloadTask(controller, contractId)).start();
            dialog.cancel();
        } else if (which == 1) {
            dialog.cancel();
        }
    }
}
