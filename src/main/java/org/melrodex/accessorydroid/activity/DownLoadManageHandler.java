/*
 * Turns result codes posted by the download screen's background tasks into UI work on
 * AccessoryDownLoadManageActivity. Each message first cancels any open progress dialog; its what
 * field then selects a hint, a screen update or a follow-up request. Codes that carry data read it
 * from the message Bundle under fixed keys. Codes 97, 99 and 100 start new work: a search, a file
 * search with the current search text, or the next page of the list.
 */
package org.melrodex.accessorydroid.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

/**
 * Handles UI feedback messages for the download management screen.
 */
class DownLoadManageHandler extends Handler {

    final AccessoryDownLoadManageActivity activity;

    DownLoadManageHandler(AccessoryDownLoadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Message message = msg;
        // This runs before the switch, so every code, unknown ones included, closes a dialog
        // opened by AccessoryOptionClickListener.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        Bundle data;

        switch (message.what) {
            case 2:
                data = message.getData();
                String status = data.getString("downstatus");
                String fileName = data.getString("docname");
                String docId = data.getString("docId");

                // Only status "0" counts as a finished download. It lowers pageSize by one and
                // removes the row from the not-downloaded list. The success hint below is shown for
                // every status.
                if ("0".equals(status)) {

                    activity.pageSize--;
                    activity.listAdapter.removeItemByContractId(activity.listAdapter, docId);
                }
                String message1 = activity.getString(R.string.accessory_download_succeed);
                // The success hint appears for every status; string concatenation turns a missing
                // docname into the text null.
                HintMessage.presentation(activity, message1 + fileName);
                break;
            case 4:
                String message2 = activity.getString(R.string.accessory_download_failure);
                HintMessage.presentation(activity, message2);
                break;
            case 1:
                data = message.getData();
                String xmlDocment = data.getString("xmlDoc");
                docId = data.getString("docId");
                // Code 1 passes the raw XML and the id straight to showAccessoryDetails without
                // parsing it here.
                activity.showAccessoryDetails(xmlDocment, docId);
                break;
            case 3:
                String message4 = activity.getString(R.string.content);
                HintMessage.presentation(activity, message4);
                break;
            case 7:
                String message5 = activity.getString(R.string.url_error);
                HintMessage.presentation(activity, message5);
                break;
            case 8:
                String message6 = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, message6);
                break;
            case 9:
                String message7 = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, message7);
                break;
            case 12:
                String message8 = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, message8);
                break;
            case 10:
                String message9 = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, message9);
                break;
            case 14:
                data = message.getData();
                String uriStr = data.getString("uriStr");
                docId = data.getString("docId");
                Uri uri = Uri.parse(uriStr);
                // Code 14 expects uriStr in the Bundle; the parsed Uri and the id go to
                // openViewer.
                activity.openViewer(uri, docId);
                break;
            case 5:
                data = message.getData();
                xmlDocment = data.getString("xmlDoc");
                String page = data.getString("status");
                String flag = data.getString("downstatus");
                // For code 5, the Bundle's status value is passed as the page and downstatus as
                // the flag.
                AccessoryDownLoadManageActivity.handleAccessoryList(activity, xmlDocment, page, flag);
                break;

            case 23:
                // The key is spelled falg. Only "1" and "error" show a hint; any other value, or a
                // missing key, shows nothing beyond closing the dialog.
                String result = message.getData().getString("falg");
                if ("1".equals(result)) {
                    String message10 = activity.getString(R.string.serve_Exception);
                    HintMessage.presentation(activity, message10);
                } else if ("error".equals(result)) {
                    String message11 = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, message11);
                }
                break;
            case 24:
                String message12 = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, message12);
                break;
            case 97:
                activity.searchAccessories();
                break;
            case 98:
                ArrayList<String> nameList = message.getData().getStringArrayList("fileNmeList");
                // This replaces the search box suggestions with the list stored under fileNmeList.
                activity.searchText.setSuggestions(nameList);
                break;
            case 99:
                String fileName1 = (activity.searchText).getText().toString().trim();
                // An empty search box becomes an empty string, so startFileTask still runs, with
                // an empty name.
                if (AppUtils.isEmpty(fileName1)) {
                    fileName1 = "";
                }
                if (AppUtils.isActivated(activity)) {
                    AccessoryDownLoadManageActivity.startFileTask(activity, fileName1, activity.userId);
                } else {
                    AppUtils.sendRefreshMessage(activity.handler);
                }
                break;
            case 100:
                // The next page is loaded only while currentPage is below pageCount: with
                // currentPage 2 and pageCount 5, page "3" is requested; at 5 of 5 nothing happens.
                if (activity.currentPage < activity.pageCount) {
                    String file = (activity.searchText).getText().toString().trim();
                    if (AppUtils.isEmpty(file)) {
                        file = "";
                    }
                    // requestCode is set to "a8" before the activation check and passed to
                    // fetchAccessoryList.
                    activity.requestCode = "a8";
                    // currentPage itself is not advanced here; only the requested page number is
                    // one higher.
                    String num = String.valueOf(activity.currentPage + 1);
                    if (AppUtils.isActivated(activity)) {
                        activity.fetchAccessoryList(activity.downloadStatus, file, activity.userId, activity.requestCode, num);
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
