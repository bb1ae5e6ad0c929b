/*
 * Handles results for the seal list screen, cancelling the progress dialog and calling
 * MySealListActivity.stopLoading on every message before its code is examined. Code 200 carries
 * the list XML under "flag", which is parsed and handed to MySealListActivity.showSeals. Code 20
 * carries a status under "falg" that maps to a certificate or server hint. Other listed codes show
 * fixed hints, and unlisted codes only get the cancel and stopLoading.
 */
package org.melrodex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.ListResult;
import org.melrodex.ui.viewer.HintMessage;

final class MySealListHandler extends Handler {
    final MySealListActivity activity;

    MySealListHandler(MySealListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.progressDialog != null) activity.progressDialog.cancel();
        // This is called for every code, including unlisted ones, so a message of any kind ends
        // the loading step.
        MySealListActivity.stopLoading(activity);
        switch (msg.what) {
            case 3: {
                HintMessage.presentation(activity, activity.getString(R.string.content)); break;
            }
            case 9: {
                HintMessage.presentation(activity, activity.getString(R.string.pdf_data)); break;
            }
            case 11: {
                HintMessage.presentation(activity, activity.getString(R.string.no_make_Seal)); break;
            }
            // In this handler the no-URL hint belongs to code 15, not to code 6 as in the other
            // screens' handlers.
            case 15: {
                HintMessage.presentation(activity, activity.getString(R.string.no_url)); break;
            }
            case 20: {
                Bundle data = msg.getData();
                // Flags "1" through "7" and "error" pick fixed hints. Any other flag, such as a
                // message from the server, is shown as is.
                String flag = data.getString("falg");
                if ("1".equals(flag)) {
                    HintMessage.presentation(activity, activity.getString(R.string.client_Exception));
                } else if ("2".equals(flag)) {
                    HintMessage.presentation(activity, activity.getString(R.string.cert_past));
                } else if ("3".equals(flag)) {
                    HintMessage.presentation(activity, activity.getString(R.string.user_or_cert_no_matching));
                } else if ("4".equals(flag)) {
                    HintMessage.presentation(activity, activity.getString(R.string.no_cert_register_or_cancle));
                } else if ("5".equals(flag)) {
                    HintMessage.presentation(activity, activity.getString(R.string.cert_already_cancel));
                } else if ("6".equals(flag)) {
                    HintMessage.presentation(activity, activity.getString(R.string.cert_cancle));
                } else if ("7".equals(flag)) {
                    HintMessage.presentation(activity, activity.getString(R.string.serve_Exception));
                } else if ("error".equals(flag)) {
                    HintMessage.presentation(activity, activity.getString(R.string.pdf_data_incomplete));
                } else {
                    HintMessage.presentation(activity, flag);
                }
                break;
            }
            case 24: {
                HintMessage.presentation(activity, activity.getString(R.string.unknown_error)); break;
            }
            // The success payload is read under "flag" while code 20 reads "falg", so a sender
            // must use the key that matches the code.
            case 200: {
                Bundle data = msg.getData();
                String xml = data.getString("flag");
                ListResult result = ContractXmlParser.parseSealList(xml);
                MySealListActivity.showSeals(activity, result);
                break;
            }
        }
    }
}
