/*
 * Handles messages for a ContractFolwManageActivity. Every message first cancels the activity's
 * progress dialog, and then its what code picks one action. Error codes show a hint. Codes 5 and 6
 * open the contract details screen and the accessory list screen, passing the reply XML and the
 * session values. Code 11 starts a request from bundle values, and codes 97 to 100 drive the
 * keyword search, the suggestions and paging. Unknown codes are ignored once the dialog is
 * cancelled.
 */
package org.melrodex.contractdroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.accessorydroid.activity.AccessoryListActivity;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

/**
 * The Class ContractFlowHandler.
 */
final class ContractFlowHandler extends Handler {
    /**
     * The activity.
     */
    final ContractFolwManageActivity activity;

    /**
     * Instantiates a new contract flow handler.
     *
     * @param activity the activity
     */
    ContractFlowHandler(final ContractFolwManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The dialog is cancelled for every code, including the search and suggestion codes, so
        // any message ends a pending wait.
        if (null != activity.progressDialog) {
            activity.progressDialog.cancel();
        }

        switch (msg.what) {
            case 1:
                Bundle data = msg.getData();
                // Case 1 reads the reply XML under "xmlDoc" along with a status string, and the
                // activity shows the result.
                String doc = data.getString("xmlDoc");
                String last = data.getString("status");
                activity.showContractResult(doc, last);
                break;

            case 3:
                String flow_empty = activity.getString(R.string.content);
                HintMessage.presentation(activity, flow_empty);
                break;

            case 5:
                // 合同信息
                data = msg.getData();
                String xml_doc = data.getString("xmlDoc");
                String doc_id = data.getString("docId");
                Intent intent = new Intent(activity, ContractDownLoadDetailsActivity.class);
                intent.putExtra("xmlDoc", xml_doc);
                intent.putExtra("docId", doc_id);
                intent.putExtra("loginname", activity.loginName);
                intent.putExtra("userId", activity.userId);
                intent.putExtra("conUrl", activity.conUrl);
                // The details screen is opened with module "7", and the accessory list below uses
                // "8".
                intent.putExtra("module", "7");
                activity.startActivity(intent);
                break;
            case 6:
                // 附件列表
                data = msg.getData();
                String xml_list = data.getString("xmlDoc");
                String did = data.getString("docId");

                Intent intent2 = new Intent(activity, AccessoryListActivity.class);
                intent2.putExtra("xmlDoc", xml_list);
                intent2.putExtra("docId", did);
                intent2.putExtra("module", "8");
                intent2.putExtra("userId", activity.userId);
                intent2.putExtra("loginname", activity.loginName);
                intent2.putExtra("conUrl", activity.conUrl);
                activity.startActivity(intent2);
                break;
            case 7:
                // 地址错误
                String url_error = activity.getString(R.string.url_error);
                HintMessage.presentation(activity, url_error);
                break;
            case 23:
                // 服务异常或数据不完整

                data = msg.getData();
                // Only "1" and "error" show a hint; any other code, or a missing one, shows
                // nothing.
                String str = data.getString("falg");
                if ("1".equals(str)) {
                    String serve_Exception = activity.getString(R.string.serve_Exception);
                    HintMessage.presentation(activity, serve_Exception);
                } else if ("error".equals(str)) {
                    String pdf_data = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, pdf_data);
                }
                break;
            case 24:
                // 未知错误
                String serve_problem = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, serve_problem);
                break;
            case 8:
                // Case 8 shows the same server-exception text as case 23 does for code "1".
                String nameValidate = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, nameValidate);
                break;
            case 9:
                String formatValidate = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, formatValidate);
                break;
            case 10:
                String no_sdcard = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, no_sdcard);
                break;
            case 11:

                data = msg.getData();
                String status = data.getString("status");
                String Id = data.getString("docId");
                String data2 = data.getString("editTextData");
                String last2 = data.getString("lastpage");
                // The four bundle values are passed in this order, and a missing key yields null.
                activity.startRequest(status, Id, data2, last2);
                break;
            case 12:
                //无法打开正文
                String pdf_open = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, pdf_open);
                break;
            case 97:
                // 点击搜索按钮后调用搜索服务及更新列表
                activity.search();
                break;
            case 98:
                // 更新输入列表
                Bundle namesBundle = msg.getData();
                // The key is read as "fileNmeList", so senders must use this spelling. A null list
                // is passed on as it is.
                ArrayList<String> fileNameList = namesBundle.getStringArrayList("fileNmeList");

                activity.searchEditText.setSuggestions(fileNameList);
                break;
            case 99:
                // 搜索服务
                String keyword = activity.searchEditText.getText().toString().trim();
                // An empty keyword is normalised to "" before the search.
                if (AppUtils.isEmpty(keyword)) {
                    keyword = "";
                }
                if (AppUtils.isActivated(activity)) {
                    // If the app is not activated, only a refresh message is sent back through the
                    // activity's handler.
                    ContractFolwManageActivity.searchContracts(activity, keyword, activity.userId);
                } else {
                    AppUtils.sendRefreshMessage(activity.handler);
                }
                break;
            case 100:
                // 加载下一页,如果达到最后一页,则不再加载
                if (activity.pageNo < activity.totalPages) {
                    String keyword2 = activity.searchEditText.getText().toString()
                            .trim();
                    if (AppUtils.isEmpty(keyword2)) {
                        keyword2 = "";
                    }
                    final String pageIndex = String.valueOf(activity.pageNo + 1);
                    if (AppUtils.isActivated(activity)) {
                        activity.searchType = "3";
                        activity.searchContracts(keyword2, activity.userId, activity.searchType, pageIndex);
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
