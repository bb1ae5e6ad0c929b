/*
 * Runs the request on a background thread. The URL is built from the activity's requestParam and
 * sent through HttpClient.sendRequest. The response is then handed to
 * FeedBackActivity.handleResult on the main thread.
 */
package com.welrivia.setting;

import android.os.AsyncTask;

import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class FeedBackTask extends AsyncTask<Object, Void, Object> {

	final FeedBackActivity activity;

	FeedBackTask(FeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return HttpClient.sendRequest(ApiUrls.buildDocumentApi213Url(activity.requestParam), null);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is cast to String; any other type would throw ClassCastException.
		String content = (String) result;
		activity.handleResult(content);
	}
}
