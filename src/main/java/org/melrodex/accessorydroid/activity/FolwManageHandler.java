/*
 * Turns result codes posted by the flow screen's background tasks into UI work on
 * AccessoryFolwManageActivity. Every message first cancels the open progress dialog; its what
 * field then picks a hint, a screen switch or a follow-up request. Codes 5 and 6 start
 * AccessoryDownLoadDetailsActivity and AccessoryListActivity with the XML reply and the session
 * values they need. Codes 99 and 100 start a search or load the next page using the text in
 * autoCompleteText.
 */
package org.melrodex.accessorydroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

/**
 * Receives task results for the flow manager and updates UI.
 */
class FolwManageHandler extends Handler {
    final AccessoryFolwManageActivity activity;

    FolwManageHandler(AccessoryFolwManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Message message = msg;
        Bundle data;
        // Cancelling before the switch means any code, known or not, closes the dialog shown by
        // FolwOptionClickListener.
        if (activity.progressDialog != null) activity.progressDialog.cancel();

        switch (message.what) {
            case 3:
                String message0 = activity.getString(R.string.content);
                HintMessage.presentation(activity, message0);
                break;
            case 5:
                data = message.getData();
                String str = data.getString("xmlDoc");
                Intent intent1 = new Intent(activity, AccessoryDownLoadDetailsActivity.class);
                intent1.putExtra("xmlDoc", str);
                // The document id comes from the message Bundle, not from the activity.
                intent1.putExtra("docId", data.getString("docId"));
                intent1.putExtra("module", activity.module);
                // userId, loginName and isLogin are static fields of AccessoryFolwManageActivity;
                // module and conUrl come from this activity instance.
                intent1.putExtra("userId", AccessoryFolwManageActivity.userId);
                intent1.putExtra("loginname", AccessoryFolwManageActivity.loginName);
                intent1.putExtra("conUrl", activity.conUrl);
                activity.startActivity(intent1);
                break;
            case 6:
                data = message.getData();
                String xmlDocment = data.getString("xmlDoc");
                Intent intent = new Intent(activity, AccessoryListActivity.class);
                intent.putExtra("xmlDoc", xmlDocment);
                intent.putExtra("module", activity.module);
                intent.putExtra("loginname", AccessoryFolwManageActivity.loginName);
                intent.putExtra("userId", AccessoryFolwManageActivity.userId);
                // Only the list screen receives isLogin; the details screen started by code 5 gets
                // docId instead.
                intent.putExtra("isLogin", AccessoryFolwManageActivity.isLogin);
                intent.putExtra("conUrl", activity.conUrl);
                activity.startActivity(intent);
                break;
            case 7:
                String message1 = activity.getString(R.string.url_error);
                HintMessage.presentation(activity, message1);
                break;
            case 24:
                String message2 = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, message2);
                break;
            case 8:
                String message3 = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, message3);
                break;
            case 9:
                String message4 = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, message4);
                break;
            case 10:
                String message5 = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, message5);
                break;
            case 1:
                data = message.getData();
                String workFlowlog = data.getString("xmlDoc");
                // Code 1 passes the Bundle's status value to handleFlowList as its flag.
                String flag = data.getString("status");
                AccessoryFolwManageActivity.handleFlowList(activity, workFlowlog, flag);
                break;
            case 12:
                String message6 = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, message6);
                break;
            case 11:
                data = message.getData();
                String status = data.getString("status");
                String docId = data.getString("docId");
                String resultCardname = data.getString("editTextData");
                // The Bundle keys differ from the local names: editTextData feeds resultCardname
                // and userId feeds remarksContetnt. They reach performAction in this order after
                // status and docId.
                String remarksContetnt = data.getString("userId");
                String lastpage = data.getString("lastpage");
                AccessoryFolwManageActivity.performAction(activity, status, docId, resultCardname, remarksContetnt, lastpage);
                break;
            case 14:
                data = message.getData();
                String uriStr = data.getString("uriStr");
                docId = data.getString("docId");
                Uri uri = Uri.parse(uriStr);
                activity.openViewer(uri, docId);
                break;
            case 23:
                // The key is spelled falg. Only "1" and "error" produce a hint; other values show
                // nothing.
                String result = message.getData().getString("falg");
                if ("1".equals(result)) {
                    String message7 = activity.getString(R.string.serve_Exception);
                    HintMessage.presentation(activity, message7);
                } else if ("error".equals(result)) {
                    String message8 = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, message8);
                }
                break;
            case 97:
                activity.onSearchClicked();
                break;
            case 98:
                ArrayList<String> nameList = message.getData().getStringArrayList("fileNmeList");
                activity.autoCompleteText.setSuggestions(nameList);
                break;
            case 99:
                String content = (activity.autoCompleteText).getText().toString()
                        .trim();
                // An empty box becomes an empty string, so startFlowRequest still runs, with the
                // static userId.
                if (AppUtils.isEmpty(content)) {
                    content = "";
                }
                if (AppUtils.isActivated(activity)) {
                    AccessoryFolwManageActivity.startFlowRequest(activity, content, AccessoryFolwManageActivity.userId);
                } else {
                    AppUtils.sendRefreshMessage(activity.handler);
                }
                break;
            case 100:
                // Here pageSize serves as the current page: with pageSize 2 and pageCount 5, page
                // "3" is requested; once they are equal nothing happens.
                if (activity.pageSize < activity.pageCount) {
                    String content1 = (activity.autoCompleteText).getText().toString()
                            .trim();
                    if (AppUtils.isEmpty(content1)) {
                        content1 = "";
                    }
                    String num = String.valueOf(activity.pageSize + 1);
                    if (AppUtils.isActivated(activity)) {
                        // status becomes "4" only when activated, just before loadWithDialog;
                        // FolwOptionClickListener uses "1" and "3" for its two modes.
                        activity.status = "4";
                        activity.loadWithDialog(content1, AccessoryFolwManageActivity.userId, activity.status, num);
                    } else {
                        AppUtils.sendRefreshMessage(activity.handler);
                    }
                }
                break;
            default:
                break;
        }
    }
}
