/*
 * Background task that fetches the detailed attributes of one document with a body-less request
 * and passes the server reply to the manage activity's dispatchResponse under mode 2.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 
 * 获取文档属性详细信息
 * 
 */
final class FetchDocumentRunnable implements Runnable {
	final FileDownLoadManageActivity activity;
	/** 合同Id */
	private final String docId;

	FetchDocumentRunnable(FileDownLoadManageActivity activity, String docId) {
		this.activity = activity;
		this.docId = docId;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage();
		String requestUrl = ApiUrls.buildDocumentApi210Url(activity.conUrl, docId);
		// An empty URL posts code 7 to the handler, which shows the URL error text, and no request
		// is made.
		if (AppUtils.isEmpty(requestUrl)) {
			msg.what = 7;
			activity.handler.sendMessage(msg);
		} else {
			String xmlDoc = HttpClient.sendRequest(requestUrl, null);
			FileDownLoadManageActivity.dispatchResponse(activity, xmlDoc, docId, "", 2);
		}
	}
}
