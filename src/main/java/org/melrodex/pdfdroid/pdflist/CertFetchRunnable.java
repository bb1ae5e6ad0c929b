/*
 * Background task that requests certificate data for one alias from the flag-6 URL and passes the
 * server response to LoginActivity.handleResponse with code 1.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 证书获取线程
 */
final class CertFetchRunnable implements Runnable {

	final LoginActivity activity;
	private final String alias;

	CertFetchRunnable(LoginActivity ctx, String certAlias) {
		this.activity = ctx;
		this.alias = certAlias;
	}

	@Override
	public final void run() {

		// Without mounted external storage, message 10 goes to the activity handler. A null or
		// empty URL sends message 6 instead, and no request is made.
		if (SignRequestBuilder.isExternalStorageMounted()) {

			String requestUrl = ApiUrls.buildFlag6CertUrl(activity.connUrl, alias);

			if (requestUrl != null && !"".equals(requestUrl)) {

				String response = HttpClient.sendRequest(requestUrl, null);
				activity.handleResponse(response, "", 1, null, "");

			} else {
				Message msg = activity.handler.obtainMessage();
				msg.what = 6;
				activity.handler.sendMessage(msg);
			}

		} else {
			Message msg = activity.handler.obtainMessage();
			msg.what = 10;
			activity.handler.sendMessage(msg);
		}
	}
}
