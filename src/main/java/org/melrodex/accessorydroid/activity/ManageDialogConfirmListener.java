/*
 * Confirm button of the accessory menu dialog, acting on the choice that the select listener
 * stored in the activity's pageSize. Choice 0 fetches the accessory list, 1 opens the contract and
 * 2 revokes the accessory.
 */
package org.melrodex.accessorydroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class ManageDialogConfirmListener implements DialogInterface.OnClickListener {
    final NewAccessoryManageActivity activity;
    private final String contractId;
    private final String title;

    ManageDialogConfirmListener(final NewAccessoryManageActivity activity, final String contractId, final String title) {
        this.activity = activity;
        this.contractId = contractId;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Choices 0 and 2 need an activated app: they show a progress dialog titled for the action
        // and start the task, and otherwise send a refresh message to mHandler. Any value other
        // than 0, 1 or 2 leaves the dialog open.
        if (activity.pageSize == 0) {
            if (AppUtils.isActivated(activity)) {
                activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_accessory_list), activity.getString(R.string.wait), true);
                // Not cancelable, so the dialog stays up until the message handler cancels it when
                // a result arrives.
                activity.progressDialog.setCancelable(false);
                NewAccessoryManageActivity
                        .startFetchAccessoryList(activity, contractId);
                dialog.cancel();
            } else {
                AppUtils.sendRefreshMessage(activity.mHandler);
                dialog.cancel();
            }
        } else if (activity.pageSize == 1) {
            activity.openAccessoryContract(contractId, title);
            dialog.cancel();
        } else if (activity.pageSize == 2) {
            if (AppUtils.isActivated(activity)) {
                activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.revocation_contract_accessory), activity.getString(R.string.wait), true);
                activity.progressDialog.setCancelable(false);
                NewAccessoryManageActivity
                        .startRevokeAccessory(activity, contractId);
                dialog.cancel();
            } else {
                AppUtils.sendRefreshMessage(activity.mHandler);
                dialog.cancel();
            }
        }
    }
}
