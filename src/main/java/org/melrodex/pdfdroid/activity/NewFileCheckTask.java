/*
 * Looks up data for a chosen file. The URL is built from the activity's conUrl and userId. An
 * empty URL is posted to the activity's handler as code 7; otherwise the raw response and fileName
 * are passed on.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * Fetches the 203 document endpoint for the current user and hands the response to dispatchResult
 * with mode 2.
 */
final class NewFileCheckTask implements Runnable {
	final NewFileActivity activity;
	private final String fileName;

	NewFileCheckTask(NewFileActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	public final void run() {
		// The message is obtained first but is sent only on the empty-URL path.
		Message message = activity.handler.obtainMessage();
		String urlString = org.melrodex.pdfdroid.url.ApiUrls.buildDocumentApi203Url(activity.conUrl,activity.userId);
		if (AppUtils.isEmpty(urlString)) {
			message.what = 7;
			activity.handler.sendMessage(message);
			return;
		}
		String responseContent = HttpClient.sendRequest(urlString, null);
		NewFileActivity.dispatchResult(activity, responseContent, fileName, 2);
	}
}
