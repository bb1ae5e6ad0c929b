/*
 * Receives the codes posted to the activity's handler, dismisses any open progress dialog, then
 * turns each code into a hint or a UI step. Error codes become localized hints. 1 opens details, 5
 * passes a contract list to parseContractList, 2 and 13 update adapter rows and 98 feeds search
 * suggestions. 97, 99 and 100 start a search, a refresh or the next page. pageCount, currentPage,
 * pageSize, requestCode and the adapter live on the activity and are shared with the tasks that
 * build URLs from them.
 */
package org.melrodex.contractdroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class DownloadMessageHandler extends Handler {

    final ContractDownLoadManageActivity activity;

    DownloadMessageHandler(ContractDownLoadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        ArrayList<String> fileNmeList;

        // The dialog is cancelled for every code, including codes with no case below, so any
        // message ends the wait.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }

        switch (msg.what) {
            case 4:
                String string = activity.getString(R.string.pdfFile_down_failure);
                HintMessage.presentation(activity, string);
                break;
            case 7:
                String string2 = activity.getString(R.string.no_url);
                HintMessage.presentation(activity, string2);
                break;
            case 8:
                String string3 = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, string3);
                break;
            // 3 shows the same server-error text as 8.
            case 3:
                String string8 = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, string8);
                break;
            case 24:
                String string4 = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, string4);
                break;
            // The flag is read from the key "falg". Only "1" or "error" produces a hint, and any
            // other value, null included, shows nothing.
            case 23:
                String string5 = "";
                String erroMessage = msg.getData().getString("falg");
                if ("1".equals(erroMessage)) {
                    string5 = activity.getString(R.string.serve_Exception);
                    HintMessage.presentation(activity, string5);
                } else if ("error".equals(erroMessage)) {
                    string5 = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, string5);
                }
                break;
            case 10:
                String string7 = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, string7);
                break;
            // Both values come from the Bundle and are null if the sender left them out; they go
            // to openDetails exactly as read.
            case 1: // PDF 内容
                final Bundle bundle = msg.getData();
                final String xmlDoc = bundle.getString("xmlDoc");
                final String docId = bundle.getString("docId");
                activity.openDetails(xmlDoc, docId);
                break;
            case 9:
                String string9 = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, string9);
                break;
            case 12:
                String string10 = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, string10);
                break;
            case 5: // 变更状态
                final Bundle b2 = msg.getData();
                final String xmlDoc2 = b2.getString("xmlDoc");
                final String downstatus = b2.getString("downstatus");
                final String status = b2.getString("status");
                final ContractDownLoadManageActivity cdlman2 = this.activity;
                ContractDownLoadManageActivity.parseContractList(cdlman2, xmlDoc2, downstatus, status);
                break;
            // When downstatus is "0", the row for docId is removed and pageCount drops by one, so
            // later 315 URLs from the status and file tasks carry the smaller count; for example,
            // 12 becomes 11. The success hint is shown in every case, with the name appended
            // directly to the text.
            case 2: // 下载pdf
                final Bundle b3 = msg.getData();
                final String name = b3.getString("docname");
                final String downstatus2 = b3.getString("downstatus");
                final String itemid2 = b3.getString("docId");
                if ("0".equals(downstatus2)) {
                    activity.pageCount--;
                    activity.contractAdapter.removeItemByContractId(activity.contractAdapter, itemid2);
                }
                String pdfFileDownSucceed = activity
                        .getString(R.string.pdfFile_down_succeed);
                HintMessage.presentation(activity, pdfFileDownSucceed + name);
                break;
            // A flag of "1" always shows the success hint but marks the row's delete flag only
            // when downstatus is also "1". "0" shows the failure hint, and any other flag shows
            // nothing.
            case 13: // 删除合同结果
                final Bundle b4 = msg.getData();
                final String flag = b4.getString("falg");
                final String cbsitemid = b4.getString("docId");
                final String cbsisdelete = b4.getString("isdelete");
                if ("1".equals(flag)) {
                    String cancelBuySucceed = activity.getString(R.string.pdfFile_delect_succeed);
                    HintMessage.presentation(activity, cancelBuySucceed);
                    String cbsdownstatus = b4.getString("downstatus");
                    if ("1".equals(cbsdownstatus)) {
                        activity.contractAdapter.updateDeleteFlag(activity.contractAdapter, cbsitemid, "1");
                    }
                } else if ("0".equals(flag)) {
                    String cancelBuyFail = activity.getString(R.string.pdfFile_delect_failure);
                    HintMessage.presentation(activity, cancelBuyFail);
                }
                break;
            // The list is read under the key "fileNmeList" and handed to the search field
            // unchanged; a missing key yields null.
            case 98: // 文件名列表
                Bundle data = msg.getData();
                fileNmeList = data.getStringArrayList("fileNmeList");
                activity.searchEditText.setSuggestions(fileNmeList);
                break;
            case 97:
                activity.search();
                break;
            // A blank keyword becomes "" before the fetch. If the activity is not activated, the
            // refresh is handed to AppUtils.sendRefreshMessage with this handler instead.
            case 99: // 刷新数据。
                String keyword = activity.searchEditText.getText().toString().trim();
                if (AppUtils.isEmpty(keyword)) {
                    keyword = "";
                }
                if (AppUtils.isActivated(activity)) {
                    ContractDownLoadManageActivity.startContractFetch(activity, keyword, activity.userId);
                } else {
                    AppUtils.sendRefreshMessage(activity.handler);
                }
                break;
            // Runs only while currentPage is below pageSize and asks for the next page; for
            // example, currentPage 2 of 5 requests "3". At the last page the message does nothing.
            // requestCode is set to "a7" on the activity before loadContracts is called.
            case 100: // 分页下载。
                if (activity.currentPage < activity.pageSize) {
                    String key = activity.searchEditText.getText().toString().trim();
                    if (AppUtils.isEmpty(key)) {
                        key = "";
                    }
                    final String page = String.valueOf(activity.currentPage + 1);
                    if (AppUtils.isActivated(activity)) {
                        activity.requestCode = "a7";
                        activity.loadContracts(activity.downloadFilter, key,
                                activity.userId, activity.requestCode, page);
                    } else {
                        AppUtils.sendRefreshMessage(activity.handler);
                    }
                }
                break;
        }
    }
}
