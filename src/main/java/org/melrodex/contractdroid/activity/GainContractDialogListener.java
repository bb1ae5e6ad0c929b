package org.melrodex.contractdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

final class GainContractDialogListener implements DialogInterface.OnClickListener {
    final ContractDownLoadBaseActivity activity;
    private final String contractId;
    
    GainContractDialogListener(ContractDownLoadBaseActivity a, String b) {
        activity = a;
        contractId = b;
    }
    
    /**
     * Button 0 shows a progress dialog, calls startOpenContract with the contract id and closes the
     * dialog. Button 1 only closes it. Any other index leaves the dialog open.
     */
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.progressDialog = ProgressDialog.show(activity.activity, activity.activity
                    .getString(R.string.gain_contract), activity.activity.getString(R.string.wait), true); 
            // The user cannot cancel this; it has to be closed from code.
            activity.progressDialog.setCancelable(false);
            ContractDownLoadBaseActivity.startOpenContract(activity, contractId);
            dialog.cancel();
        } else if (which == 1) {
            dialog.cancel();
        }
    }
}
