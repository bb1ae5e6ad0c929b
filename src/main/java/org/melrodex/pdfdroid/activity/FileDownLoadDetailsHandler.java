/*
 * Handler for the file details screen that turns posted messages into UI feedback. Before any
 * other step it cancels the activity's progress dialog if one exists, then msg.what picks the
 * action: code 1 passes the bundle's falg string to showRefuseSignDialog, codes 3, 7, 8, 9, 10, 12
 * and 24 each show one fixed string resource through HintMessage, and code 23 chooses a string
 * from its falg value.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class FileDownLoadDetailsHandler extends Handler
{
    final FileDownLoadDetailsActivity activity;

    FileDownLoadDetailsHandler(FileDownLoadDetailsActivity his)
    {
        activity = his;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Cancelling first means every message, even an unknown code, ends the waiting dialog
        // before any hint or dialog appears.
        if(activity.progressDialog != null)
            activity.progressDialog.cancel();
        switch(msg.what)
        {
        case 1:
            String falg = msg.getData().getString("falg");
            activity.showRefuseSignDialog(falg);
            break;

        case 3:
            String message = activity.getString(R.string.content);
            HintMessage.presentation(activity, message);
            break;

        case 7:
            String httpMsg = activity.getString(R.string.url_error);
            HintMessage.presentation(activity, httpMsg);
            break;

        case 8:
            String messageTxt = activity.getString(R.string.serve_Exception);
            HintMessage.presentation(activity, messageTxt);
            break;

        case 9:
            String errorMsg = activity.getString(R.string.pdf_data);
            HintMessage.presentation(activity, errorMsg);
            break;

        case 10:
            String sdcardError = activity.getString(R.string.no_sdcard);
            HintMessage.presentation(activity, sdcardError);
            break;

        case 12:
            String contentError = activity.getString(R.string.no_content_intent);
            HintMessage.presentation(activity, contentError);
            break;

        // Only falg values 1 and error produce a hint; any other value, including a missing key,
        // shows nothing beyond the cancelled progress dialog.
        case 23:
            String flag = msg.getData().getString("falg");
            if("1".equals(flag))
            {
                String sidMsg = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, sidMsg);
            } else
            if("error".equals(flag))
            {
                String incompleteMsg = activity.getString(R.string.pdf_data_incomplete);
                HintMessage.presentation(activity, incompleteMsg);
            }
            break;

        case 24:
            String unknownMsg = activity.getString(R.string.unknown_error);
            HintMessage.presentation(activity, unknownMsg);
            break;

        // Unknown codes do nothing beyond the cancel above.
        default:
            break;
        }
    }
}
