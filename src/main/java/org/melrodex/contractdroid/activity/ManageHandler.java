/*
 * Turns numbered messages into UI work for NewContractManageActivity: warnings, opening the
 * contract details screen, dialogs, search, autocomplete hints and paged loading. Background work
 * posts a what code plus a Bundle. Each case reads only the keys it needs and either shows a
 * string resource through HintMessage or calls back into the activity. Codes 99 and 100 re-check
 * activation first; when that check fails, they post a refresh message to the activity's
 * messageHandler instead of loading.
 */
package org.melrodex.contractdroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class ManageHandler extends Handler {
    ManageHandler(NewContractManageActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        // Every message, including codes with no case, first cancels an open progress dialog, so a
        // long operation's spinner ends whatever the reply is.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        switch (msg.what) {
            // The "xmlDoc" and "status" strings go to handleContractListResult as the content and
            // the action mode.
            case 1:
                Bundle data = msg.getData();
                String messageContent = data.getString("xmlDoc");
                String actionMode = data.getString("status");
                NewContractManageActivity.handleContractListResult(activity, messageContent, actionMode);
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
                activity.restartActivity();
                break;
            case 5:
                Bundle data1 = msg.getData();
                String result = data1.getString("xmlDoc");
                String receiver = data1.getString("docId");
                // Code 5 opens the details screen with the received XML and id, a fixed module
                // "4", and the activity's user id and login name.
                Intent intent = new Intent(activity, ContractDownLoadDetailsActivity.class);
                intent.putExtra("xmlDoc", result);
                intent.putExtra("docId", receiver);
                intent.putExtra("module", "4");
                intent.putExtra("userId", activity.userId);
                intent.putExtra("loginname", activity.loginName);
                activity.startActivity(intent);
                break;
            case 6:
                Bundle data2 = msg.getData();
                String supplyLink = data2.getString("statis");
                // Only the "contractData" array reaches the supply chain dialog.
                String[] cqOrg = data2.getStringArray("contractData");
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
                Bundle data3 = msg.getData();
                String statusResult = data3.getString("statis");
                // The multi-choice dialog lists the activity's contractNames, and the "statis"
                // text is passed along with them.
                activity.showOrgMultiChoice(activity.contractNames, statusResult);
                break;

            case 12:
                String message = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity,message);
                break;
            case 13:
                Bundle uploadData = msg.getData();
                String falg = uploadData.getString("falg");
                // Only "1" counts as success, which also finishes the activity. Any other value,
                // including a missing key, shows the failure text and keeps the screen open.
                if ("1".equals(falg)) {
                    String uploadSucceed = activity.getString(R.string.contract_upload_succeed);
                    HintMessage.presentation(activity,uploadSucceed);
                    activity.finish();
                } else {
                    String uploadFailure = activity.getString(R.string.contract_upload_failure);
                    HintMessage.presentation(activity,uploadFailure);
                }
                break;
            // The "xmlDoc" and "docId" strings go to handleRevokeResult.
            case 14:
                Bundle data14 = msg.getData();
                String xmlDocument = data14.getString("xmlDoc");
                String docId = data14.getString("docId");
                NewContractManageActivity.handleRevokeResult(activity, xmlDocument, docId);
                break;
            case 15:
                Bundle data15 = msg.getData();
                String xmlDoc = data15.getString("xmlDoc");

                break;
            case 23:
                String flag = msg.getData().getString("falg");
                // Under code 23, "1" means a server exception and "error" means incomplete data;
                // any other flag shows nothing.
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
            case 97:
                activity.searchContracts();
                break;

            case 98:
                Bundle auCompled = msg.getData();
                // The autocomplete field's suggestions come from the "fileNmeList" string list.
                ArrayList<String> stringArrayList = auCompled.getStringArrayList("fileNmeList");
                activity.filePathAutoComplete.setSuggestions(stringArrayList);
                break;
            case 99:
                // The trimmed field text is the search key. An empty field becomes "" rather than
                // being skipped, so a blank search still runs.
                String keyString = activity.filePathAutoComplete.getText().toString().trim();
                if(AppUtils.isEmpty(keyString)){
                    keyString = "";
                }
                if (AppUtils.isActivated(activity)) {
                    NewContractManageActivity.startLoadTask(activity, keyString, activity.userId);
                } else {
                    AppUtils.sendRefreshMessage(activity.messageHandler);
                }
                break;
            case 100:
                // Paging runs only while pageIndex is below totalPages. With pageIndex 2 of 5 it
                // requests page "3" in action mode "6"; on the last page the message does nothing.
                // pageIndex itself is not changed here.
                if (activity.pageIndex < activity.totalPages) {
                    String fileName = activity.filePathAutoComplete.getText().toString().trim();
                    if(AppUtils.isEmpty(fileName)){
                        fileName = "";
                    }
                    if (AppUtils.isActivated(activity)) {
                        activity.actionMode = "6";
                        String mStrPageIndex = String.valueOf((activity.pageIndex + 1));
                        activity.loadContracts(fileName,activity.userId,activity.actionMode,mStrPageIndex);
                    } else {
                        AppUtils.sendRefreshMessage(activity.messageHandler);
                    }
                }
                break;
        }
    }

    final NewContractManageActivity activity;
}
