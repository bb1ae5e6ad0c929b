/*
 * Handles the choice in a two-option dialog for one file and records the chosen index in
 * pendingIndex. Option 0 shows a cancelable progress dialog and starts loading the file with the
 * activity's default sign type. Option 1 only closes the dialog.
 */
package org.melrodex.pdfdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

final class SignFileDialogListener implements DialogInterface.OnClickListener {

    final FileSignatureActivity activity;

    private final String filePath;

    SignFileDialogListener(FileSignatureActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.pendingIndex = which;
        if (which == 0) {
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_sign_file), activity.getString(R.string.wait), true);
            // Cancelable lets the user close the wait by hand; the activity's handler also cancels
            // it when any reply arrives.
            activity.progressDialog.setCancelable(true);
            FileSignatureActivity.startDocumentLoad(activity, filePath, activity.defaultSignType);
            dialog.cancel();
        } else if (which == 1) {
            dialog.cancel();
        }
    }
}
