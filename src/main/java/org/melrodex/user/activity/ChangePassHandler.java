/*
 * Receives results posted by the password-change worker on the activity's handler and turns each
 * message code into an on-screen hint. Every message first cancels the progress dialog. Code 18
 * carries the server reply under the "falg" key. On success it may save a value to preferences and
 * then closes the activity; otherwise it shows the reply text itself.
 */
package org.melrodex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class ChangePassHandler extends Handler {
    final ChangePassActivity activity;

    ChangePassHandler(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // This runs before the switch, so codes with no case still close the dialog even though
        // they show nothing.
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
            case 18: {
                Bundle data = msg.getData();
                String flag = data.getString("falg");
                // AppUtils.isSuccessResponse decides the outcome from the flag string alone, and
                // the activity finishes only on this path.
                if (AppUtils.isSuccessResponse(flag)) {
                    String success = activity.getString(R.string.alert_pwd_succeed);
                    HintMessage.presentation(activity, success);
                    // The value is written to "upassword" only when the "cbrp" preference is true
                    // and unusedText is non-empty. commit writes synchronously on the UI thread
                    // before finish runs.
                    boolean remember = activity.prefs.getBoolean("cbrp", false);
                    if (remember && !AppUtils.isEmpty(activity.unusedText)) {
                        activity.prefs.edit().putString("upassword", activity.unusedText).commit();
                    }
                    activity.finish();
                } else {
                    // On a failed flag the server's text is shown as is, so whatever the server
                    // returned becomes the message.
                    HintMessage.presentation(activity, flag);
                }
                break;
            }
            case 24: {
                String error = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, error); break;
            }
            case 25: {
                String error = activity.getString(R.string.found_xml_Exception);
                HintMessage.presentation(activity, error); break;
            }
        }
    }
}
