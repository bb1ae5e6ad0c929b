/*
 * Sends a natural-person registration check to the RegisterServlet address derived from
 * savedAccount, with no request body. The raw reply goes, together with all five form values, to
 * HumanRegisterActivity.handleRegisterResult, which decides the next step.
 */
package org.melrodex.pdfdroid.pdflist;

import android.net.Uri;
import android.os.Message;

import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * 自然人注册-Servlet接口提交任务
 */
final class HumanRegisterServletTask implements Runnable {

	final HumanRegisterActivity activity;
	private final String account;
	private final String phone;
	private final String password;
	private final String name;
	private final String email;

	HumanRegisterServletTask(HumanRegisterActivity a, String account, String phone,
			String password, String name, String email) {
		this.activity = a;
		this.account = account;
		this.phone = phone;
		this.password = password;
		this.name = name;
		this.email = email;
	}

	@Override
	public final void run() {
		// 获取servlet接口地址
		String servletUrl = ApiUrls.buildApiUrl(this.activity.savedAccount, "RegisterServlet", 98);

		// The account is added only to a non-null base URL. It is percent-encoded, so an account
		// "a b" adds "&account=a%20b".
		if (this.account != null && !"".equals(this.account) && servletUrl != null) {
			servletUrl = servletUrl + "&account=" + Uri.encode(this.account);
		}

		// A null or empty address sends message 6 instead of a request. RegisterResultHandler
		// shows the no-URL hint for code 6.
		if (servletUrl == null || "".equals(servletUrl)) {
			Message m = this.activity.resultHandler.obtainMessage();
			m.what = 6;
			this.activity.resultHandler.sendMessage(m);
		} else {
			String registerResponse = HttpClient.sendRequest(servletUrl, null);
			HumanRegisterActivity.handleRegisterResult(this.activity, registerResponse,
					this.account, this.phone, this.password, this.name, this.email);
		}
	}
}
