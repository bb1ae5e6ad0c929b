/*
 * Requests data from the 204 endpoint for a user, a document path and an orgId. Storage is checked
 * first, and code 10 is posted when it isn't mounted. A null or empty URL is posted as code 7.
 * Otherwise the response is passed on with signText.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;

final class PersonChoiceSubmitTask implements Runnable {
	final NewFileChoiceSignPersonActivity activity;
	private final String userId;
	private final String documentPath;
	private final String orgId;
	private final String signText;

	PersonChoiceSubmitTask(NewFileChoiceSignPersonActivity activity, String userId, String documentPath, String orgId, String signText) {
		this.activity = activity;
		this.userId = userId;
		this.documentPath = documentPath;
		this.orgId = orgId;
		this.signText = signText;
	}

	public final void run() {
		// The storage check comes before any URL work, so an unmounted state ends the run with
		// code 10 only.
		if (SignRequestBuilder.isExternalStorageMounted()) {
			Message message = activity.handler.obtainMessage();
			String urlString = org.melrodex.pdfdroid.url.ApiUrls.buildDocumentApi204Url(activity.conUrl, userId,
					documentPath, orgId);
			// A null URL and an empty URL are both reported as code 7.
			if (urlString == null || "".equals(urlString)) {
				message.what = 7;
				activity.handler.sendMessage(message);
				return;
			}
			String responseContent = HttpClient.sendRequest(urlString, null);
			// The response and signText go to dispatchResult from the thread running this task.
			NewFileChoiceSignPersonActivity.dispatchResult(activity, responseContent, signText);
		} else {
			Message message = activity.handler.obtainMessage();
			message.what = 10;
			activity.handler.sendMessage(message);
		}
	}
}
