/*
 * Background job for ApplyCert. When external storage is mounted and mode "6" yields a URL, it
 * posts a user info query built from the UTF-8 Base64 user and password and the org code, then
 * hands the server reply to handleResult. In every other case it sends code 10 through
 * applyCert.handler.
 */
package org.melrodex.cert.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class ApplyCertTask implements Runnable {
	final ApplyCert applyCert;
	private final String mode;
	private final String user;
	private final String password;
	private final String key;

	ApplyCertTask(ApplyCert ac, String flag, String userName, String pwd, String orgCode) {
		super();
		applyCert = ac;
		mode = flag;
		user = userName;
		password = pwd;
		key = orgCode;
	}

	@Override
	public final void run() {
		boolean mounted = SignRequestBuilder.isExternalStorageMounted();
		if (mounted) {
			String url = null;
			// Only mode "6" builds a URL; any other mode leaves url null and takes the same code
			// 10 path as missing storage.
			if ("6".equals(mode)) {
				url = ApiUrls.buildFlag5Url(applyCert.conUrl);
			}
			if (url == null || "".equals(url)) {
				Message message = applyCert.handler.obtainMessage();
				message.what = 10;
				applyCert.handler.sendMessage(message);
			} else {
				byte[] buff = SignRequestBuilder.buildUserInfoQueryXml(ContractXmlParser.encodeBase64Utf8(user),
						ContractXmlParser.encodeBase64Utf8(password), key);
				String result = HttpClient.sendRequest(url, buff);
				applyCert.handleResult(result);
			}
		} else {
			Message message = applyCert.handler.obtainMessage();
			message.what = 10;
			applyCert.handler.sendMessage(message);
		}
	}
}
