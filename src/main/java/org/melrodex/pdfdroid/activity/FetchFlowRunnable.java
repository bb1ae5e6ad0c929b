/*
 * Background task for the flow screen that fetches one document's details with a body-less request
 * and passes the reply, with the document id, to FileFlowManageActivity.handleResponse.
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
final class FetchFlowRunnable implements Runnable {
	/** 当前Activity */
	final FileFlowManageActivity activity;
	/** 合同Id */
	private final String docId;

	FetchFlowRunnable(FileFlowManageActivity activity, String docId) {
		this.activity = activity;
		this.docId = docId;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage();
		String requestUrl = ApiUrls.buildFlag10Url(activity.conUrl, docId);
		// An empty URL is reported as code 7, which the flow handler shows as the URL error text,
		// and no request is made.
		if (AppUtils.isEmpty(requestUrl)) {
			msg.what = 7;
			activity.handler.sendMessage(msg);
		} else {
			String xmlDoc = HttpClient.sendRequest(requestUrl, null);
			// Here the mode (3) comes third and "" last.
			FileFlowManageActivity.handleResponse(activity, xmlDoc, docId, 3, "");
		}
	}
}
