/*
 * Confirm-button listener that starts background work for one contract, picking the task by the
 * owner's pageCount. Each branch first shows a non-cancelable progress dialog on the owner's
 * activity and stores it in owner.progressDialog. It then starts a new thread that runs either
 * PendingContractDetailTask or PendingContractDownloadTask.
 */
package org.melrodex.contractdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

final class ConfirmLoadListener implements DialogInterface.OnClickListener {
    final PendingContractListController owner;
    private final String contractId;
    private final String contractName;
    
    ConfirmLoadListener(PendingContractListController a, String b, String c) {
        owner = a;
        contractId = b;
        contractName = c;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        // pageCount comes from SelectOptionListener's chosen option index. Any value other than 0
        // or 1 does nothing and shows no dialog.
        if (owner.pageCount == 0) {
            owner.progressDialog = ProgressDialog.show(owner.activity, owner.activity
                    .getString(R.string.contract_list), owner.activity.getString(R.string.wait), true); 
            // Cancel is disabled, so the back key cannot close the dialog while the thread runs.
            owner.progressDialog.setCancelable(false);
            new Thread(new PendingContractDetailTask(owner, contractId)).start();
        } else if (owner.pageCount == 1) {
            owner.progressDialog = ProgressDialog.show(owner.activity, owner.activity.getString(R.string.tip_contract), owner.activity
                    .getString(R.string.wait), true);
            owner.progressDialog.setCancelable(false);
            new Thread(new PendingContractDownloadTask(owner, contractId, contractName)).start();
        }
    }
}
