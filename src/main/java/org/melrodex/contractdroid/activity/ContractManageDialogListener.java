/*
 * Dialog listener that runs the action chosen in ContractDownLoadManageActivity for one contract,
 * picked by the activity's itemCount at click time. Values 0, 1 and 2 first show a non-cancelable
 * progress dialog. They then call the static start method for loading contract info, requesting
 * the file with downStatus, or updating with downStatus and deleteFlag. Value 3 calls
 * startContractRequest with deleteFlag and shows no dialog.
 */
package org.melrodex.contractdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

final class ContractManageDialogListener implements DialogInterface.OnClickListener {
    final ContractDownLoadManageActivity activity;
    private final String contractId;
    private final String contractName;
    private final String downStatus;
    private final String deleteFlag;
    
    ContractManageDialogListener(ContractDownLoadManageActivity a, String b, String c, String d, String e) {
        activity = a;
        contractId = b;
        contractName = c;
        downStatus = d;
        deleteFlag = e;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        // Any itemCount outside 0 to 3 does nothing.
        if (activity.itemCount == 0) {
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_contract_info),
                    activity.getString(R.string.wait), true);
            activity.progressDialog.setCancelable(false);
            ContractDownLoadManageActivity.startLoadThread(activity, contractId);
        } else if (activity.itemCount == 1) {
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_down_contract),
                    activity.getString(R.string.wait), true);
            activity.progressDialog.setCancelable(false);
            ContractDownLoadManageActivity.startContractFileRequest(activity, contractId, downStatus);
        } else if (activity.itemCount == 2) {
            // The title is the gain_delect_contract_transcript text followed directly by
            // contractName, with no separator.
            activity.progressDialog = ProgressDialog.show(activity, new StringBuilder(String.valueOf(activity
                    .getString(R.string.gain_delect_contract_transcript))).append(contractName).toString(),
                    activity.getString(R.string.wait), true);
            activity.progressDialog.setCancelable(false);
            ContractDownLoadManageActivity.startContractUpdate(activity, contractId, downStatus, deleteFlag);
        } else if (activity.itemCount == 3) {
            ContractDownLoadManageActivity.startContractRequest(activity, contractId, deleteFlag);
        }
    }
}
