/*
 * Before any network call, the task checks that external storage is mounted and posts code 10 if
 * it is not. It posts code 7 when the contract URL cannot be built from the server URL, user id
 * and contract id. Each failure sends exactly one message and skips the request.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Fetches one contract by id off the UI thread and hands the raw response to handleResponse
 * with code 4.
 */
final class ContractSignaturerLoadRunnable implements
		Runnable {
	final ContractSignaturerActivity activity;
	private final String contractId;

	ContractSignaturerLoadRunnable(
			ContractSignaturerActivity a, String p2) {
		activity = a;
		contractId = p2;
	}

	public final void run() {
		String result = "";
		boolean hasSdCard = SignRequestBuilder.isExternalStorageMounted();
		if (hasSdCard) {
			// The fixed "3" is the last argument used to build this request URL.
			String str301 = ApiUrls.buildContractApi306Url(activity.conUrl, activity.userId, contractId, "3");
			if (AppUtils.isEmpty(str301)) {// 获取合同地址错误
				Message m = activity.handler.obtainMessage();
				m.what = 7;
				activity.handler.sendMessage(m);
				return;
			}

			// The request carries no body; only the built URL identifies the contract.
			result = HttpClient.sendRequest(str301, null);
			ContractSignaturerActivity.handleResponse(activity, result, contractId, 4, "", "");
		} else {
			Message m = activity.handler.obtainMessage();
			m.what = 10;
			activity.handler.sendMessage(m);
		}
	}
}
