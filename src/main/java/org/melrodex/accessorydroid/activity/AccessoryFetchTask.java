/*
 * Fetches one document's attachment details on a worker thread. It builds the request URL from the
 * activity's conUrl and this docId. If that URL is empty it posts code 7 to the activity's
 * handler; otherwise it sends the request and passes the server's reply to
 * AccessoryListActivity.dispatchResult.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class AccessoryFetchTask implements Runnable {
	AccessoryFetchTask(final AccessoryListActivity activity, final String docId) {
		this.activity = activity;
		this.docId = docId;
	}

	final AccessoryListActivity activity;
	private final String docId;

	@Override
	public final void run() {
		// The message is taken from the handler up front, but it is only sent in the empty-URL
		// branch.
		Message msg = activity.handler.obtainMessage();
		String url = ApiUrls.buildAttachmentApi406Url(activity.conUrl, docId);
		if (AppUtils.isEmpty(url)) {
			msg.what = 7;
			activity.handler.sendMessage(msg);
			return;
		}
		// A null body is passed, so only the URL carries the request.
		String signFlag = HttpClient.sendRequest(url, null);
		// Type 2 forwards the raw reply as details XML with the docId.
		AccessoryListActivity.dispatchResult(activity, signFlag, docId, 2,
				"");
	}
}
