/*
 * Turns messages posted by the main screen's workers into on-screen feedback. Each message first
 * cancels the progress dialog, and then its code picks a hint from string resources. Codes 15 and
 * 23 carry a flag under the "falg" key. On code 15, "1" opens the update dialog, and code 23 tells
 * a server fault apart from incomplete data.
 */
package org.melrodex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class MainFunctionHandler extends Handler {
    final mainFunctionActivity activity;

    MainFunctionHandler(mainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Cancelling first means every message, including one with an unlisted code, closes the
        // dialog.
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
            case 15: {
                Bundle data = msg.getData();
                String flag = data.getString("falg");
                // Any flag other than "1", including null, leaves the screen unchanged, because
                // the equals call is made on the constant.
                if ("1".equals(flag)) {
                    activity.showUpdateDialog(activity);
                }
                break;
            }
            case 23: {
                Bundle data = msg.getData();
                String flag = data.getString("falg");
                // Flag "1" maps to the server-exception hint and "error" to the incomplete-data
                // hint, while any other value shows nothing.
                if ("1".equals(flag)) {
                    String error = activity.getString(R.string.serve_Exception);
                    HintMessage.presentation(activity, error);
                } else if ("error".equals(flag)) {
                    String error = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, error);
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
