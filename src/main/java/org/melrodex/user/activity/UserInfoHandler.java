/*
 * Shows feedback for messages posted to the user-info screen's handler. Each message first cancels
 * the progress dialog, and codes 5, 6, 9, 10, 12 and 24 then show one hint each from string
 * resources. Any other code only closes the dialog and shows no hint.
 */
package org.melrodex.user.activity;

import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class UserInfoHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The null check covers messages that arrive before any progress dialog has been created.
        if (activity.progressDialog != null) activity.progressDialog.cancel();
        switch (msg.what) {
            case 5: {
                String error = activity.getString(R.string.content);
                HintMessage.presentation(activity, error); break;
            }
            case 6: {
                String error = activity.getString(R.string.no_url);
                HintMessage.presentation(activity, error); break;
            }
            case 9: {
                String error = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, error); break;
            }
            case 10: {
                String error = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, error); break;
            }
            case 12: {
                String error = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, error); break;
            }
            case 24: {
                String error = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, error); break;
            }
        }
    }
}
