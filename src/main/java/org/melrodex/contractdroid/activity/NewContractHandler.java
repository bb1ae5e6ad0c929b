/*
 * Turns numbered messages from NewContractActivity's background work into UI steps: dialogs for
 * organisations and supply chains, starting an operation, and warnings shown through HintMessage.
 * Each case reads only the Bundle keys it needs. Unlike ManageHandler, upload success and failure
 * here only show a hint and leave the screen open.
 */
package org.melrodex.contractdroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class NewContractHandler extends Handler {
    NewContractHandler(NewContractActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        // Any message, even a code with no case, first dismisses an open progress dialog.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            // The "statis" string is passed on with activity.orgIds to the multi-choice dialog.
            case 1:
                String statisContarct = msg.getData().getString("statis");
                activity.showMultiChoiceDialog(activity.orgIds, statisContarct);
                break;
            // Codes 2 and 9 both show the same pdf_data string.
            case 2:
                String pdfNull = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity,pdfNull);
                break;
            case 3:
                        String contentIs = activity.getString(R.string.content);
                        HintMessage.presentation(activity,contentIs);
                break;
            case 4:
                String uploadFailure = activity.getString(R.string.contract_upload_failure);
                HintMessage.presentation(activity,uploadFailure);
                break;
            case 5:
                String uploadSucceed = activity.getString(R.string.contract_upload_succeed);
                HintMessage.presentation(activity,uploadSucceed);
                break;
            case 6:
                Bundle bundle = msg.getData();
                String supplyLink = bundle.getString("statis");
                // Only the "contractData" array reaches the supply chain dialog.
                String[] cqOrg = bundle.getStringArray("contractData");
                activity.showSupplyChainDialog(cqOrg);
                break;
            case 7:
                String urlError = activity.getString(R.string.url_error);
                HintMessage.presentation(activity,urlError);
                break;
            case 8:
                String serverException = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity,serverException);
                break;
            case 9:
                String noPdf = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity,noPdf);
                break;
            case 10:
                String noSdcard = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity,noSdcard);
                break;
            case 11:
                Bundle data = msg.getData();
                // The local names do not follow the keys; what matters is order. "status",
                // "filepath", "filename", "userId" and "endtime" are passed to startOperation in
                // that order.
                String statue = data.getString("status");
                String title = data.getString("filepath");
                String status = data.getString("filename");
                String contractStatus = data.getString("userId");
                String contractType = data.getString("endtime");
                activity.startOperation(statue, title, status, contractStatus, contractType);
                break;
            case 12:
                String message = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity,message);
                break;
            case 23:
                String flag = msg.getData().getString("falg");
                // Under code 23, "1" means a server exception and "error" means incomplete data;
                // any other flag, including a missing key, shows nothing.
                if ("1".equals(flag)) {
                    String serverError = activity.getString(R.string.serve_Exception);
                    HintMessage.presentation(activity,serverError);
                } else if ("error".equals(flag)) {
                    String messageincomplete = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity,messageincomplete);
                }
                break;

            case 24:
                String swein = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity,swein);
                break;
        }
    }

    final NewContractActivity activity;
}
