/*
 * Handles the three-choice dialog for one document. Choice 0 opens a progress dialog and starts
 * the info request for the path. Choice 1 opens one and starts the preview request with the path
 * and tag. Choice 2 only closes the dialog. Both request choices check AppUtils.isActivated first;
 * when that fails, only a refresh message goes to the activity handler.
 */
package org.melrodex.pdfdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class FileFlowDialogListener implements DialogInterface.OnClickListener {
    final FileFlowManageActivity activity;
    private final String path;
    private final String tag;

    FileFlowDialogListener(FileFlowManageActivity activity, String path, String tag) {
        this.activity = activity;
        this.path = path;
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            if (AppUtils.isActivated(this.activity)) {
                // The indeterminate progress dialog is stored in the activity's shared field,
                // replacing any earlier reference, and is made cancelable so Back can dismiss it.
                this.activity.progressDialog = ProgressDialog.show(this.activity, this.activity.getString(R.string.file_info), this.activity.getString(R.string.wait), true);
                this.activity.progressDialog.setCancelable(true);
                FileFlowManageActivity.startFlowInfoTask(this.activity, this.path);
                dialog.cancel();
            } else {
                // When not activated, the choice dialog stays open and no task starts.
                AppUtils.sendRefreshMessage(this.activity.handler);
            }
        }

        if (which == 1) {
            if (AppUtils.isActivated(this.activity)) {
                this.activity.progressDialog = ProgressDialog.show(this.activity, this.activity.getString(R.string.gain_file_flow), this.activity.getString(R.string.wait), true);
                this.activity.progressDialog.setCancelable(true);
                FileFlowManageActivity.startDocumentPreviewTask(this.activity, this.path, this.tag);
                dialog.cancel();
            } else {
                AppUtils.sendRefreshMessage(this.activity.handler);
            }
        } else if (which == 2) {
            dialog.cancel();
        }
    }
}
