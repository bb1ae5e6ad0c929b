/*
 * Acts on messages from the flow screen's background tasks and its own UI by code: list results,
 * opening a flow file, showing details, search suggestions and paging, or a hint text for errors.
 * Every message first cancels any progress dialog. Codes 97 to 100 start further work, and 99 and
 * 100 do so only when AppUtils.isActivated holds, otherwise posting a refresh message back to this
 * same handler.
 */
package org.melrodex.pdfdroid.activity;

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
 * 
 * 统一处理线程和控件的消息通信
 */
final class FlowMessageHandler extends Handler {
	/** 当前Activity */
	final FileFlowManageActivity activity;

	FlowMessageHandler(FileFlowManageActivity activity) {
		this.activity = activity;
	}

	// 更新数据列表
	@Override
	public final void handleMessage(final Message msg) {
		// The dialog is cancelled for every code, including the search and paging codes that do
		// not come from a request.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		// Codes not listed, such as 6 or 11, fall to default and only have the dialog cancelled.
		switch (msg.what) {
			case 1:
				// 显示文档属性详细信息操作菜单
				Bundle ditailBundle = msg.getData();
				String xmlDocKeepChar = ditailBundle.getString("xmlDoc");
				String status = ditailBundle.getString("status");
				FileFlowManageActivity.handleListResult(activity, xmlDocKeepChar, status);
				break;
			case 2:
				Bundle replyBundle2 = msg.getData();
				String uriS = replyBundle2.getString("uriStr");
				String module = replyBundle2.getString("module");
				String docId2 = replyBundle2.getString("docId");
				// The URI arrives as text in the bundle and is parsed here before the flow is
				// opened with its module and document id.
				Uri uri = Uri.parse(uriS);
				activity.openFlow(uri, module, docId2);
				break;
			case 3:
				String content = activity.getString(R.string.content);
				HintMessage.presentation(activity, content);
				break;
			case 4:
				String pdfFile = activity.getString(R.string.file_down_failure);
				HintMessage.presentation(activity, pdfFile);
				break;
			case 5:
				// 获取文档属性信息
				Bundle ditailBundle2 = msg.getData();
				String detailBundle2 = ditailBundle2.getString("xmlDoc");
				// The details screen receives the reply XML, the document id, module "12" and the
				// activity's connection URL as extras.
				Intent intent = new Intent(activity, FileDownLoadDetailsActivity.class);
				intent.putExtra("xmlDoc", detailBundle2);
				intent.putExtra("docId", ditailBundle2.getString("docId"));
				intent.putExtra("module", "12");
				intent.putExtra("conUrl", activity.conUrl);
				activity.startActivity(intent);
				break;
			case 7:
				String urlError = activity.getString(R.string.url_error);
				HintMessage.presentation(activity, urlError);
				break;
			case 8:
				String serverException = activity.getString(R.string.serve_Exception);
				HintMessage.presentation(activity, serverException);
				break;
			case 9:
				String downInfo1 = activity.getString(R.string.pdf_data);
				HintMessage.presentation(activity, downInfo1);
				break;
			case 10:
				String sterror = activity.getString(R.string.no_sdcard);
				HintMessage.presentation(activity, sterror);
				break;
			case 12:
				String cont = activity.getString(R.string.no_content_intent);
				HintMessage.presentation(activity, cont);
				break;
			case 23:
				Bundle loginMsgBundle = msg.getData();
				// The key "falg" must match the sender's key; "1" and "error" each pick a message
				// and any other value shows nothing.
				String loginMsg = loginMsgBundle.getString("falg");
				if ("1".equals(loginMsg)) {
					// 登录失败
					String serveException = activity.getString(R.string.serve_Exception);
					HintMessage.presentation(activity, serveException);
				} else if ("error".equals(loginMsg)) {
					// 数据不完整
					String dataError = activity.getString(R.string.pdf_data_incomplete);
					HintMessage.presentation(activity, dataError);
				}
				break;
			case 24:
				// 未知错误
				String dataErrText = activity.getString(R.string.unknown_error);
				HintMessage.presentation(activity, dataErrText);
				break;
			case 97:
				// 流转文件搜索
				activity.search();
				break;
			case 98:
				// 压入搜索的数据
				Bundle filebundle = msg.getData();
				// The key "fileNmeList" must match the sender's key; the list is handed to the
				// search box as its suggestions.
				ArrayList<String> titleList = filebundle.getStringArrayList("fileNmeList");
				activity.autoCompleteText.setSuggestions(titleList);
				break;
			case 99:
				// 获取搜索文件内容
				String searchString = activity.autoCompleteText.getText().toString().trim();
				// A search text that AppUtils.isEmpty treats as empty is sent as "".
				if (AppUtils.isEmpty(searchString)) {
					searchString = "";
				}
				if(AppUtils.isActivated(activity)) {
					FileFlowManageActivity.startFileNameQueryTask(activity, searchString);
				} else {
					AppUtils.sendRefreshMessage(activity.handler);
				}
				break;
			case 100:
				// 获取文件列表
				if (activity.requestType < activity.pageIndex) {
					if (activity.requestType < activity.pageIndex) {
						String fileTitle = activity.autoCompleteText.getText().toString().trim();
						if (AppUtils.isEmpty(fileTitle)) {
							fileTitle = "";
						}
						// flowType is set to "4" on the activity before the fetch and stays so
						// afterwards.
						activity.flowType = "4";
						String pageIndex = String.valueOf(activity.requestType + 1);
						if(AppUtils.isActivated(activity)) {
							activity.fetchList(fileTitle, activity.userId, activity.flowType, pageIndex);
						} else {
							AppUtils.sendRefreshMessage(activity.handler);
						}
					}
				}
				break;

			default:
				break;
		}

	}
}
