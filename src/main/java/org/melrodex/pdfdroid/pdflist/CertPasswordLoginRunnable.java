package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.Base64Util;
import org.melrodex.pdfdroid.analysis.LoginRequestUtil;
import org.melrodex.pdfdroid.config.UrlConfig;
import org.melrodex.pdfdroid.network.HttpClient;

final class CertPasswordLoginRunnable implements Runnable {

	final LoginActivity activity;

	private final String type;
	private final String userEncoded;
	private final String passwordEncoded;
	private final String extra;

	CertPasswordLoginRunnable(LoginActivity act, String t,
							 String user, String pwd, String ext) {
		activity = act;
		type = t;
		userEncoded = user;
		passwordEncoded = pwd;
		extra = ext;
	}

	@Override
	public final void run() {

		if (LoginRequestUtil.isExternalStorageMounted()) {

			String loginUrl = null;

			if ("6".equals(type)) {
				loginUrl = UrlConfig.buildFlag5Url(activity.loginConfig);
			}

			if (loginUrl != null && !"".equals(loginUrl)) {

				String xml = LoginRequestUtil.buildUserInfoQueryXml(
						Base64Util.encodeBase64Utf8(userEncoded),
						Base64Util.encodeBase64Utf8(passwordEncoded),
						extra
				);

				String response = HttpClient.sendRequest(loginUrl, xml);
				activity.handleLoginResponse(response, "", 2, null, "");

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
