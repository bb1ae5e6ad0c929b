/*
 * Checks an account for natural-person registration on a worker thread. It posts the account as
 * contact XML, with "1" as the builder's third argument, to the address derived from savedAccount,
 * and passes the reply to handleVerificationResult.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * 账号验证任务
 */
final class CheckAccountTask implements Runnable {

	final HumanRegisterActivity activity;
	private final String account;

	CheckAccountTask(HumanRegisterActivity a, String account) {
		this.activity = a;
		this.account = account;
	}

	@Override
	public final void run() {
		// 获取查询接口地址
		String queryUrl = ApiUrls.buildFlag99Url(this.activity.savedAccount);

		// A missing address becomes message 5. RegisterResultHandler answers code 5 by resetting
		// the verify button and showing the no-URL hint.
		if (AppUtils.isEmpty(queryUrl)) {
			Message m = this.activity.resultHandler.obtainMessage();
			m.what = 5;
			this.activity.resultHandler.sendMessage(m);
		} else {
			byte[] requestXml = SignRequestBuilder.buildContactXml(this.account, null, "1");
			String queryResponse = HttpClient.sendRequest(queryUrl, requestXml);
			// The account is stored before the result method runs, so expectedCode already holds
			// it when handleVerificationResult is called.
			this.activity.expectedCode = this.account;
			HumanRegisterActivity.handleVerificationResult(this.activity, queryResponse);
		}
	}
}
