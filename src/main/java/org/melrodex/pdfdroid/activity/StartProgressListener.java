/*
 * Dialog button listener that starts a request for one file path: when the activity is activated
 * it shows a cancelable, indeterminate progress dialog and calls startRequestTask; otherwise it
 * posts a refresh message.
 */
package org.melrodex.pdfdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class StartProgressListener
    implements DialogInterface.OnClickListener
{
    final NewFileManageActivity activity;
    private final String path;

    StartProgressListener(NewFileManageActivity activity, String filePath)
    {
        this.activity = activity;
        this.path = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(AppUtils.isActivated(activity))
        {
            // The dialog is stored on the activity so its handler can cancel it when a result
            // message arrives.
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.file_info), activity.getString(R.string.wait), true);
            activity.progressDialog.setCancelable(true);
            NewFileManageActivity.startRequestTask(activity, path);
        } else
        {
            AppUtils.sendRefreshMessage(activity.handler);
        }
    }
}
