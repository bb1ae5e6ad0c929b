/*
 * Handler for a ContractDownLoadDetailsActivity that closes any open progress dialog and then
 * reacts to a result code. Code 1 opens the refuse dialog with the "falg" value, and code 23 picks
 * a hint from "falg". Codes 3, 7, 8, 9, 10, 12 and 24 each show one fixed hint string.
 */
package org.melrodex.contractdroid.activity;

import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class ContractDetailsHandler extends Handler {
    final ContractDownLoadDetailsActivity activity;

    ContractDetailsHandler(ContractDownLoadDetailsActivity a) {
        activity = a;
    }
    
    public final void handleMessage(Message msg) {
        // The dialog is canceled before the switch, so every message ends the wait indicator. This
        // includes codes with no case, which do nothing else.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        switch (msg.what) {
        case 1:
            String falg = msg.getData().getString("falg");
            // falg is null when the sender put no "falg" key; it is passed on unchanged.
            activity.showRefuseDialog(falg);
            break;
        case 3:
            String contractModeIsOutOfDate = activity.getString(R.string.content);
            HintMessage.presentation(activity, contractModeIsOutOfDate);
            break;
        case 7:
            String urlError = activity.getString(R.string.url_error);
            HintMessage.presentation(activity, urlError);
            break;
        case 8:
            String severException = activity.getString(R.string.serve_Exception);
            HintMessage.presentation(activity, severException);
            break;
        case 9:
            String pdfData = activity.getString(R.string.pdf_data);
            HintMessage.presentation(activity, pdfData);
            break;
        case 10:
            String noSdcard = activity.getString(R.string.no_sdcard);
            HintMessage.presentation(activity, noSdcard);
            break;
        case 12:
            String noContentIntent = activity.getString(R.string.no_content_intent);
            HintMessage.presentation(activity, noContentIntent);
            break;
        case 23:
            falg = msg.getData().getString("falg");
            // Only "1" (server exception text) and "error" (incomplete PDF data text) show a hint.
            // Any other falg, null included, shows nothing.
            if ("1".equals(falg)) {
                String severExc = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, severExc);
            } else if ("error".equals(falg)) {
                String pdfDataIncomplete = activity.getString(R.string.pdf_data_incomplete);
                HintMessage.presentation(activity, pdfDataIncomplete);
            }
            break;
        case 24:
            String unknownError = activity.getString(R.string.unknown_error);
            HintMessage.presentation(activity, unknownError);
            break;
        }
    }
}
