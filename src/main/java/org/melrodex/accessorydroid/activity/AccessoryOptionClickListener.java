/*
 * Handles the confirm button of the per-document option dialog on the download screen. It reads
 * the row index that ChoiceClickListener stored and starts the matching background request for the
 * document given at construction. Before each request it shows a progress dialog that the user
 * cannot dismiss and stores it in the activity's progressDialog field, which DownLoadManageHandler
 * cancels whenever it handles a message. When AppUtils.isActivated fails, it sends a refresh
 * message to the activity's handler instead, and no request starts.
 */
package org.melrodex.accessorydroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;

/**
 * Handles the per-file options for download list item.
 */
class AccessoryOptionClickListener implements DialogInterface.OnClickListener {
    final AccessoryDownLoadManageActivity activity;
    private final String fileName;
    private final String docId;
    private final String docName;

    AccessoryOptionClickListener(AccessoryDownLoadManageActivity activity, String docId, String docName, String fileName) {
        this.activity = activity;
        this.docId = docId;
        this.docName = docName;
        this.fileName = fileName;
    }

    /**
     * selectedItem holds the last index stored by ChoiceClickListener. Any value other than 0, 1 or 2
     * does nothing and leaves the dialog open.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.selectedItem == 0) {
            if (AppUtils.isActivated(activity)) {
                activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_accessory_info), activity.getString(R.string.wait), true);
                activity.progressDialog.setCancelable(false);
                AccessoryDownLoadManageActivity.startInfoTask(activity, docId);
            } else {
                AppUtils.sendRefreshMessage(activity.handler);
            }
            // The option dialog is cancelled on both paths, so it closes whether or not a request
            // started.
            dialog.cancel();
        } else if (activity.selectedItem == 1) {
            if (AppUtils.isActivated(activity)) {
                // docName is used only in the progress title; startDownloadTask receives fileName,
                // which can differ from it.
                activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_down_accessory) + docName, activity.getString(R.string.wait), true);
                activity.progressDialog.setCancelable(false);
                AccessoryDownLoadManageActivity.startDownloadTask(activity, docId, fileName);
            } else {
                // When not activated, no progress dialog is shown, so there is nothing for the
                // handler to cancel later.
                AppUtils.sendRefreshMessage(activity.handler);
            }
            dialog.cancel();
        } else if (activity.selectedItem == 2) {
            if (AppUtils.isActivated(activity)) {
                activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_open_accessory_list), activity.getString(R.string.wait), true);
                activity.progressDialog.setCancelable(false);
                AccessoryDownLoadManageActivity.startStatusTask(activity, docId);
            } else {
                AppUtils.sendRefreshMessage(activity.handler);
            }
            dialog.cancel();
        }
    }
}
