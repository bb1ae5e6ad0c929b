/*
 * Background login task that posts a user-info query XML, built from the Base64-encoded user name
 * and password plus the extra value, to the flag-5 URL. It then hands the response to
 * handleResponse with code 2.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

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

		// When external storage is not mounted, only message 10 is sent to the handler.
		if (SignRequestBuilder.isExternalStorageMounted()) {

			String loginUrl = null;

			// Any type other than "6" leaves loginUrl null, so the task sends message 6 to the
			// handler and makes no request.
			if ("6".equals(type)) {
				loginUrl = ApiUrls.buildFlag5Url(activity.connUrl);
			}

			if (loginUrl != null && !"".equals(loginUrl)) {

				byte[] xml = SignRequestBuilder.buildUserInfoQueryXml(
						ContractXmlParser.encodeBase64Utf8(userEncoded),
						ContractXmlParser.encodeBase64Utf8(passwordEncoded),
						extra
				);

				String response = HttpClient.sendRequest(loginUrl, xml);
				activity.handleResponse(response, "", 2, null, "");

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
