/*
 * Checks a proposed account name for organisation registration on a worker thread. It derives the
 * query address from the activity's oldAccount, posts the account as contact XML, and passes the
 * raw reply to OrgRegisterActivity.handleValCodeResult with 2 as the third argument. Without an
 * address no request is sent.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * 组织注册-账号验证Runnable
 */
final class AccountCheckRunnable implements Runnable {

	final OrgRegisterActivity activity;
	private final String account;

	AccountCheckRunnable(OrgRegisterActivity a, String account) {
		this.activity = a;
		this.account = account;
	}

	@Override
	public final void run() {
		// 获取查询接口地址
		String queryUrl = ApiUrls.buildFlag99Url(this.activity.oldAccount);

		// No request is sent when there is no address. Message 6 on the activity's handler lets
		// the UI thread report it instead.
		if (AppUtils.isEmpty(queryUrl)) {
			Message m = this.activity.handler.obtainMessage();
			m.what = 6;
			this.activity.handler.sendMessage(m);
		} else {
			byte[] requestXml = SignRequestBuilder.buildContactXml(this.account, null, null);
			String queryResponse = HttpClient.sendRequest(queryUrl, requestXml);
			OrgRegisterActivity.handleValCodeResult(this.activity, queryResponse, 2);
		}
	}
}
