/*
 * Handles the confirm button of the flow option dialog for one document, reading the mode that
 * FolwChoiceClickListener stored. Mode 0 sets status "1" and calls loadFlowFor; mode 1 sets status
 * "3" and calls loadAccessory. Both first show a progress dialog the user cannot dismiss, which
 * FolwManageHandler cancels on its next message.
 */
package org.melrodex.accessorydroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;

class FolwOptionClickListener implements DialogInterface.OnClickListener {
    final AccessoryFolwManageActivity activity;
    private final String docId;

    FolwOptionClickListener(AccessoryFolwManageActivity activity, String docId) {
        this.activity = activity;
        this.docId = docId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.mode == 0) {
            if (AppUtils.isActivated(activity)) {
                // status is written before the request starts so the activity knows which load is
                // under way.
                activity.status = "1";
                activity.progressDialog = ProgressDialog.show(activity,
                        activity.getString(R.string.accessoryFist), activity.getString(R.string.wait),
                        true);
                activity.progressDialog.setCancelable(false);
                AccessoryFolwManageActivity.loadFlowFor(activity, docId);
            } else {
                // When not activated, status and progressDialog are left unchanged and only a
                // refresh message is sent.
                AppUtils.sendRefreshMessage(activity.handler);
            }
        } else if (activity.mode == 1) {
            if (AppUtils.isActivated(activity)) {
                activity.status = "3";
                activity.progressDialog = ProgressDialog.show(activity,
                        activity.getString(R.string.contract_list), activity.getString(R.string.wait),
                        true);
                activity.progressDialog.setCancelable(false);
                activity.loadAccessory(docId);
            } else {
                AppUtils.sendRefreshMessage(activity.handler);
            }
        }
    }
}
