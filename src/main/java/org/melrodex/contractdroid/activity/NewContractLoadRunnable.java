package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Fetches contract data for the user off the UI thread and passes the result to
 * handleServerResult with code 2.
 */
final class NewContractLoadRunnable implements Runnable {
	final NewContractActivity activity;
	private final String module;

	NewContractLoadRunnable(
			NewContractActivity a, String p2) {
		activity = a;
		module = p2;
	}

	public final void run() {
		String result = "";
		
		Message m = activity.h.obtainMessage();
		String str61 = ApiUrls.buildFlag37Url(activity.serverUrl, "", activity.userId);
		// An empty URL posts code 7 and skips the network call.
		if (AppUtils.isEmpty(str61)) {
			m.what = 7;
			activity.h.sendMessage(m);
		} else {
			result = HttpClient.sendRequest(str61, null);
			activity.handleServerResult(result, module, 2);//获取合同
		}
	}
}
