/*
 * Background task that requests one page of attribute data for a document and hands the server
 * reply to the manage activity. The request URL takes the user id, the activity's requestFlag and
 * downloadedCount as text, and the download status.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Bundle;
import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 
 * 分页获取文档属性信息
 * 
 */
final class DownloadPageRunnable implements Runnable {
	final FileDownLoadManageActivity activity;
	/** 合同Id */
	private final String docId;
	/** 下载状态 */
	private final String downStatus;

	DownloadPageRunnable(FileDownLoadManageActivity activity, String docId, String down) {
		this.activity = activity;
		this.docId = docId;
		this.downStatus = down;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage();
		Bundle replyBundle = new Bundle();
		String requestUrl = ApiUrls.buildDocumentApi211Url(activity.conUrl, activity.userId, docId, String.valueOf(activity.requestFlag),
				String.valueOf(activity.downloadedCount), downStatus);
		// An empty URL posts code 7, which the manage handler shows as the URL error text, and no
		// request is sent.
		if (AppUtils.isEmpty(requestUrl)) {
			msg.what = 7;
			activity.handler.sendMessage(msg);
		} else {
			// 发送请求并解析返回结果
			String xmlDoc = HttpClient.sendRequest(requestUrl, null);
			// Mode 3 marks replies from this task; docId comes before downStatus here, whereas the
			// document fetch task passes docId then "" with mode 2.
			FileDownLoadManageActivity.dispatchResponse(activity, xmlDoc, docId, downStatus, 3);
		}
	}
}
