/*
 * Confirms a two-way choice stored in the activity. On click it shows a cancelable progress dialog
 * and starts one of two activity tasks for taskId, chosen by the index that a DialogChoiceListener
 * wrote earlier.
 */
package org.melrodex.contractdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

final class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

    ConfirmDialogListener(NewContractManageActivity activity, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The button index `which` is ignored and only unusedCount decides. Any value other than 0
        // or 1 does nothing and shows no dialog.
        if (activity.unusedCount == 0) {
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.contract_list), activity.getString(R.string.wait), true);
            activity.progressDialog.setCancelable(true);
            NewContractManageActivity.startDetailTask(activity, taskId);
        } else if (activity.unusedCount == 1) {
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.revocation_ontract), activity.getString(R.string.wait), true);
            activity.progressDialog.setCancelable(true);
            NewContractManageActivity.startRequestTask(activity, taskId);
        }
    }

    final NewContractManageActivity activity;
    private final String taskId;
}
