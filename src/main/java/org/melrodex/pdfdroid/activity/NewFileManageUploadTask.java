/*
 * Sends a document request to the 202 endpoint for the manage screen. The URL is built from
 * conUrl, and an empty one is posted to the handler as code 7. Otherwise an XML body from
 * SignRequestBuilder is sent.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;

final class NewFileManageUploadTask implements Runnable {
	final NewFileManageActivity activity;

	NewFileManageUploadTask(NewFileManageActivity activity, String signText, String documentId, String userId) {
		this.activity = activity;
		this.userId = signText;
		this.documentId = documentId;
		this.signText = userId;
	}

	private final String userId;
	private final String documentId;
	private final String signText;

	public final void run() {
		Message message = activity.handler.obtainMessage();
		// The URL is checked before the body is built, so an empty URL ends the run with code 7
		// and no body work.
		String urlString = org.melrodex.pdfdroid.url.ApiUrls.buildDocumentApi202Url(activity.conUrl);
		if (AppUtils.isEmpty(urlString)) {
			message.what = 7;
			activity.handler.sendMessage(message);
			return;
		}
		byte[] xmlBuffer = null;
		// The body uses signaturePeopleIds and acceptPeopleIds as they are when run executes. The
		// response goes to handleOperationResult with mode 1.
		xmlBuffer = SignRequestBuilder.buildDocumentTextXml(userId, documentId, activity.signaturePeopleIds, activity.acceptPeopleIds,
				signText);
		String responseContent = HttpClient.sendRequest(urlString, xmlBuffer);
		// An empty string fills the docId slot here.
		NewFileManageActivity.handleOperationResult(activity, responseContent, "", 1);
	}
}
