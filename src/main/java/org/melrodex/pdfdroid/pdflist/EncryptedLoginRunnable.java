/*
 * Background login task that posts a certificate-data sign XML to the flag-1 URL. The XML carries
 * the Base64-encoded user name and password, the activity's session id and the Base64 form of the
 * key bytes. The task then forwards the response to handleResponse with code 5, together with the
 * certificate bytes and extra tag.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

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
		String loginUrl = ApiUrls.buildFlag1Url(activity.connUrl);

		// Only a null URL sends message 6 to the handler, and no external-storage check comes
		// before the request.
		if (loginUrl == null) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 6;
			activity.handler.sendMessage(msg);

		} else {

			byte[] aesKeyEnc = ContractXmlParser.encodeBase64Bytes(keyBytes);
			// The Base64 output is ASCII, so building the string with the platform default charset
			// keeps the encoded key text intact.
			String aesKeyStr = new String(aesKeyEnc);

			byte[] xml = SignRequestBuilder.buildCertDataSignXml(
					ContractXmlParser.encodeBase64Utf8(userEncoded),
					ContractXmlParser.encodeBase64Utf8(passwordEncoded),
					sessionId,
					aesKeyStr
			);

			String response = HttpClient.sendRequest(loginUrl, xml);
			activity.handleResponse(response, "", 5, certBytes, extraTag);
		}
	}
}
