/*
 * Handler for NewAccessoryManageActivity: worker tasks post a message code and an optional Bundle,
 * and each code maps to one reaction. Every message first cancels any shown progressDialog, so the
 * wait indicator ends whatever the result. Some codes show a fixed hint string. Others read Bundle
 * fields and call back into the activity for list results, status loads, revocation and file-name
 * suggestions, and codes 99 and 100 start new searches.
 */
package org.melrodex.accessorydroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class NewAccessoryManageHandler extends Handler {
    final NewAccessoryManageActivity activity;

    NewAccessoryManageHandler(final NewAccessoryManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String msgstr = "";
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }

        switch (msg.what) {
            case 1:
                // Code 1 expects "xmlDoc" and "status" in the Bundle; a missing key arrives in
                // handleListResult as null.
                Bundle key1 = msg.getData();
                String xmlDoc = key1.getString("xmlDoc");
                String status = key1.getString("status");
                NewAccessoryManageActivity.handleListResult(activity, xmlDoc, status);
                break;

            case 2:
                msgstr = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, msgstr);
                break;

            case 3:
                msgstr = activity.getString(R.string.content);
                HintMessage.presentation(activity, msgstr);
                break;

            case 5:
                Bundle key3 = msg.getData();
                String xmlDoc1 = key3.getString("xmlDoc");
                String docId = key3.getString("docId");
                // Opens AccessoryListActivity with the reply and docId from the Bundle, plus the
                // activity's login name, user id, server URL, and defaultType passed as "module".
                Intent intent = new Intent(activity, AccessoryListActivity.class);
                intent.putExtra("xmlDoc", xmlDoc1);
                intent.putExtra("docId", docId);
                intent.putExtra("loginname", activity.loginName);
                intent.putExtra("userId", activity.userId);
                intent.putExtra("conUrl", activity.conUrl);
                intent.putExtra("module", activity.defaultType);
                activity.startActivity(intent);
                break;

            case 7:
                msgstr = activity.getString(R.string.url_error);
                HintMessage.presentation(activity, msgstr);
                break;

            case 8:
                msgstr = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, msgstr);
                break;

            case 9:
                msgstr = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, msgstr);
                break;

            case 10:
                msgstr = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, msgstr);
                break;

            case 11:
                Bundle key4 = msg.getData();
                // The values go to loadByStatus in the order of the keys "status", "docId",
                // "editTextData" and "lastpage", held under the local names shown.
                String loginName = key4.getString("status");
                String documentId = key4.getString("docId");
                String filePath = key4.getString("editTextData");
                String lastPage = key4.getString("lastpage");
                NewAccessoryManageActivity.loadByStatus(activity, loginName, documentId, filePath, lastPage);
                break;

            case 12:
                msgstr = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, msgstr);
                break;

            case 14:
                Bundle key6 = msg.getData();
                String flag = key6.getString("falg");
                // On flag "1", the revoked row is removed from docAdapter by docId and lastPage
                // drops by one, for example from 10 to 9. On "0" the failure hint is shown, and
                // any other flag does nothing.
                if ("1".equals(flag)) {
                    String docId1 = key6.getString("docId");
                    activity.lastPage = activity.lastPage - 1;
                    activity.docAdapter.removeItemByContractId(activity.docAdapter, docId1);
                    msgstr = activity.getString(R.string.revocation_contract_accessory_succeed);
                    HintMessage.presentation(activity, msgstr);
                } else if ("0".equals(flag)) {
                    msgstr = activity.getString(R.string.revocation_contract_accessory_failure);
                    HintMessage.presentation(activity, msgstr);
                }
                break;

            case 23:
                // Only "1" and "error" produce a hint; other flags are dropped.
                msgstr = msg.getData().getString("falg");
                if ("1".equals(msgstr)) {
                    msgstr = activity.getString(R.string.serve_Exception);
                    HintMessage.presentation(activity, msgstr);
                } else if ("error".equals(msgstr)) {
                    msgstr = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, msgstr);
                }
                break;

            case 24:
                msgstr = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, msgstr);
                break;

            case 97:
                activity.searchMode();
                break;

            case 98:
                Bundle key7 = msg.getData();
                // The Bundle key is spelled "fileNmeList", so the sender must use exactly that
                // spelling.
                ArrayList<String> wordsList = key7.getStringArrayList("fileNmeList");
                activity.autoCompleteTV.setSuggestions(wordsList);
                break;

            case 99:
                // A blank search box is sent as an empty keyword. Without activation, a refresh
                // message goes to mHandler instead of starting the name task.
                String searchWords = activity.autoCompleteTV.getText().toString().trim();
                if (AppUtils.isEmpty(searchWords)) {
                    searchWords = "";
                }
                if (AppUtils.isActivated(activity)) {
                    NewAccessoryManageActivity.startFileNameTask(activity, searchWords, activity.userId);
                } else {
                    AppUtils.sendRefreshMessage(activity.mHandler);
                }
                break;

            case 100:
                // Loads the next page only while pageIndex is below recordCount. With pageIndex 2
                // and recordCount 5, it requests page "3" with listMode set to "4"; at pageIndex 5
                // the message is ignored.
                if (activity.pageIndex < activity.recordCount) {
                    String keyword = activity.autoCompleteTV.getText().toString().trim();
                    if (AppUtils.isEmpty(keyword)) {
                        keyword = "";
                    }
                    String nextPage = String.valueOf(activity.pageIndex + 1);
                    if (AppUtils.isActivated(activity)) {
                        activity.listMode = "4";
                        activity.searchWithProgress(keyword, activity.userId, activity.listMode, nextPage);
                    } else {
                        AppUtils.sendRefreshMessage(activity.mHandler);
                    }
                }
                break;
        }
    }
}
