/*
 * Acts on the download manage screen's messages by code: showing details, saving a downloaded
 * file, handling file list replies, opening a file with a chooser, feeding search suggestions,
 * starting searches and loading the next list page, or showing a hint for errors. Every message
 * first cancels any progress dialog. Codes 99 and 100 start network work only when
 * AppUtils.isActivated holds, and otherwise post a refresh message to this same handler.
 */
package org.melrodex.pdfdroid.activity;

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
 * 
 */
final class ManageMessageHandler extends Handler {
	final FileDownLoadManageActivity activity;

	ManageMessageHandler(FileDownLoadManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Because cancelling happens for every code, a dialog opened by DownloadConfirmListener
		// ends on the next message of any kind.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		// There is no default branch, so unlisted codes only have the dialog cancelled.
		switch (msg.what) {
			case 1:
				// 显示文档属性详细信息操作菜单
				Bundle ditailBundle = msg.getData();
				String xmlDocKeepChar = ditailBundle.getString("xmlDoc");
				String docId = ditailBundle.getString("docId");
				activity.openDetails(xmlDocKeepChar, docId);
				break;
			case 2:
				Bundle bundle = msg.getData();
				String docName = bundle.getString("docname");
				String pdfF = activity.getString(R.string.pdfFile_down_succeed);
				// The success text follows the document name after a full-width comma: a name "A"
				// gives "A，" followed by the success string.
				String message = docName + "，" + pdfF;
				HintMessage.presentation(activity, message);
				break;
			case 3:
				String content = activity.getString(R.string.content);
				HintMessage.presentation(activity, content);
				break;
			case 4:
				String pdfFile = activity.getString(R.string.pdfFile_down_failure);
				HintMessage.presentation(activity, pdfFile);
				break;
			case 5:
				Bundle b0 = msg.getData();
				String xmlDoc = b0.getString("xmlDoc");
				String downInfo = b0.getString("downstatus");
				String status = b0.getString("status");
				// handleFileListResponse takes downstatus first, then the XML and the status, not
				// the order they are read from the bundle.
				FileDownLoadManageActivity.handleFileListResponse(activity, downInfo, xmlDoc, status);
				break;
			case 6:
				Bundle b2 = msg.getData();
				String direct = b2.getString("downstatus");
				String xmlDoc2 = b2.getString("xmlDoc");
				String fileDocId = b2.getString("docId");
				// saveDownloadedFile takes the XML, the document id and the downstatus value in
				// that order.
				FileDownLoadManageActivity.saveDownloadedFile(activity, xmlDoc2, fileDocId, direct);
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
			case 13:
				
				Bundle replyBundle2 = msg.getData();
				String uriS = replyBundle2.getString("uriStr");
				String module = replyBundle2.getString("module");
				String docId2 = replyBundle2.getString("docId");
				Uri uri = Uri.parse(uriS);
				// Code 13 opens the parsed URI through openWithChooser with the module and
				// document id from the bundle.
				activity.openWithChooser(uri, module, docId2);
				break;
			case 97:
				// 搜索文件
				activity.searchFiles();
				break;
			case 98:
				// 显示更新下的文件列表
				Bundle filebundle = msg.getData();
				ArrayList<String> fileList = filebundle.getStringArrayList("fileNmeList");
				// The key "fileNmeList" must match the sender's key; the list is handed to the
				// search box as its suggestions.
				activity.searchEditText.setSuggestions(fileList);
				break;
			case 99:
				// 获取搜索文件内容
				String searchString = activity.searchEditText.getText().toString().trim();
				// A search text that AppUtils.isEmpty treats as empty is sent as "".
				if (AppUtils.isEmpty(searchString)) {
					searchString = "";
				}
				if(AppUtils.isActivated(activity)) {
					FileDownLoadManageActivity.startDocumentTask(activity, searchString, activity.userId);
				} else {
					AppUtils.sendRefreshMessage(activity.handler);
				}
				break;
			case 23:
				Bundle loginMsgBundle = msg.getData();
				// The key "falg" must match the sender's key; only "1" and "error" show a message.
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
			case 100:
				// 获取文件列表
				if (activity.requestFlag < activity.pageIndex) {
					String fileTitle = activity.searchEditText.getText().toString().trim();
					if (AppUtils.isEmpty(fileTitle)) {
						fileTitle = "";
					}
					// statusCode becomes "a7" on the activity and is then passed with the search
					// text, userId and downloadFilter.
					activity.statusCode = "a7";
					String pageIndex = String.valueOf(activity.requestFlag + 1);
					if(AppUtils.isActivated(activity)) {
						activity.requestFileList(activity.statusCode, fileTitle, activity.userId, activity.downloadFilter, pageIndex);
					} else {
						AppUtils.sendRefreshMessage(activity.handler);
					}
				}
				break;
		}
	}
}
