package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.Base64Util;
import org.melrodex.pdfdroid.analysis.LoginRequestUtil;
import org.melrodex.pdfdroid.config.UrlConfig;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * 加密登录线程
 */
final class EncryptedLoginRunnable implements Runnable {

	final LoginActivity activity;

	private final byte[] keyBytes;
	private final String userEncoded;
	private final String passwordEncoded;
	private final byte[] certBytes;
	private final String extraTag;

	EncryptedLoginRunnable(LoginActivity act, byte[] key,
						  String user, String pwd,
						  byte[] cert, String tag) {
		activity = act;
		keyBytes = key;
		userEncoded = user;
		passwordEncoded = pwd;
		certBytes = cert;
		extraTag = tag;
	}

	@Override
	public final void run() {

		String sessionId = activity.getSessionId();
		String loginUrl = UrlConfig.buildFlag1Url(activity.loginConfig);

		if (loginUrl == null) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 6;
			activity.handler.sendMessage(msg);

		} else {

			byte[] aesKeyEnc = Base64Util.encodeBase64Bytes(keyBytes);
			String aesKeyStr = new String(aesKeyEnc);

			String xml = LoginRequestUtil.buildCertDataSignXml(
					Base64Util.encodeBase64Utf8(userEncoded),
					Base64Util.encodeBase64Utf8(passwordEncoded),
					sessionId,
					aesKeyStr
			);

			String response = HttpClient.sendRequest(loginUrl, xml);
			activity.handleLoginResponse(response, "", 5, certBytes, extraTag);
		}
	}
}
