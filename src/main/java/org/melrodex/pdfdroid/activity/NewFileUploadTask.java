/*
 * Sends the new-document request to the 202 endpoint. The XML body carries the activity's
 * signUserIds and acceptUserIds as they are when run executes. An empty URL is posted to the
 * handler as code 7.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;

final class NewFileUploadTask implements Runnable {
	final NewFileActivity activity;
	private final String userId;
	private final String documentId;
	private final String signText;

	NewFileUploadTask(NewFileActivity activity, String signText, String documentId, String userId) {
		this.activity = activity;
		this.userId = signText;
		this.documentId = documentId;
		this.signText = userId;
	}

	/**
	 * Sends the request to the 202 endpoint and passes the response to dispatchResult with mode 1
	 * and no file name.
	 */
	public final void run() {
		Message message = activity.handler.obtainMessage();
		byte[] xmlBuffer = null;
		// The body is built before the URL is checked, so the selection fields are read even when
		// code 7 ends the run.
		xmlBuffer = SignRequestBuilder.buildDocumentTextXml(userId, documentId, activity.signUserIds, activity.acceptUserIds,
				signText);
		String urlString = org.melrodex.pdfdroid.url.ApiUrls.buildDocumentApi202Url(activity.conUrl);
		if (AppUtils.isEmpty(urlString)) {
			// NewFileHandler shows code 7 as the url_error hint.
			message.what = 7;
			activity.handler.sendMessage(message);
			return;
		}
		String responseContent = HttpClient.sendRequest(urlString, xmlBuffer);
		NewFileActivity.dispatchResult(activity, responseContent, "", 1);
	}
}
