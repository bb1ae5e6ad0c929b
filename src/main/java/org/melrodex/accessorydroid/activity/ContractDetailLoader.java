package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class ContractDetailLoader implements Runnable {
	ContractDetailLoader(final AccessoryListActivity activity, final String docId) {
		this.activity = activity;
		this.docId = docId;
	}

	final AccessoryListActivity activity;
	private final String docId;

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage();
		// The URL combines the clicked item's id with the activity's own docId. An empty URL sends
		// code 7 and makes no request.
		String url = ApiUrls.buildAttachmentApi411Url(activity.conUrl, this.docId, activity.docId);
		if (AppUtils.isEmpty(url)) {
			msg.what = 7;
			activity.handler.sendMessage(msg);
			return;
		}
		String signFlag = HttpClient.sendRequest(url, null);
		// The reply goes out as type 3 with an empty status, so it is handled as a revocation result.
		AccessoryListActivity.dispatchResult(activity, signFlag,
				this.docId, 3, "");
	}
}
