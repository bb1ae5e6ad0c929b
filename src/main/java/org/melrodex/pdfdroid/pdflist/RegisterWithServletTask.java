/*
 * Sends an organisation registration check to the RegisterServlet address derived from oldAccount,
 * with no request body. It passes the reply and all six form values to
 * OrgRegisterActivity.handleRegisterResult, which decides whether to go on.
 */
package org.melrodex.pdfdroid.pdflist;

import android.net.Uri;
import android.os.Message;

import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * 组织注册-Servlet接口提交Runnable
 */
final class RegisterWithServletTask implements Runnable {

	final OrgRegisterActivity activity;
	private final String account;
	private final String phone;
	private final String password;
	private final String name;
	private final String email;
	private final String extra;

	RegisterWithServletTask(OrgRegisterActivity a, String account, String phone,
			String password, String name, String email, String extra) {
		this.activity = a;
		this.account = account;
		this.phone = phone;
		this.password = password;
		this.name = name;
		this.email = email;
		this.extra = extra;
	}

	@Override
	public final void run() {
		// 获取servlet接口地址
		String servletUrl = ApiUrls.buildApiUrl(this.activity.oldAccount, "RegisterServlet", 98);

		// Only a non-null base gets the account appended, percent-encoded with Uri.encode. For
		// example, "x y" becomes "&account=x%20y".
		if (this.account != null && !"".equals(this.account) && servletUrl != null) {
			servletUrl = servletUrl + "&account=" + Uri.encode(this.account);
		}

		// A null or empty address is reported as message 6 and no request is sent.
		if (servletUrl == null || "".equals(servletUrl)) {
			Message m = this.activity.handler.obtainMessage();
			m.what = 6;
			this.activity.handler.sendMessage(m);
		} else {
			String registerResponse = HttpClient.sendRequest(servletUrl, null);
			OrgRegisterActivity.handleRegisterResult(this.activity, registerResponse, this.account,
					this.phone, this.password, this.name, this.email, this.extra);
		}
	}
}
