/*
 * Background check for DestroyCert that reports through cert.messageHandler. It first asks
 * ActivationChecker whether the app is activated and sends code 12 if not. It then builds the flag
 * 22 URL: null gives code 10 and empty gives 18. A real URL is probed with HttpClient.checkUrl,
 * which leads to code 13 with all account fields in a Bundle if the URL is reachable, or to code 5
 * if not.
 */
package org.melrodex.cert.activity;

import android.os.Bundle;
import android.os.Message;

import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.ActivationChecker;
import org.melrodex.pdfdroid.network.HttpClient;

final class DestroyCertServiceCheckTask implements Runnable {
	final DestroyCert cert;
	private final String status;
	private final String username;
	private final String password;
	private final String idCard;
	private final String phone;
	private final String equipment;
	private final String certType;
	private final byte[] certData;

	DestroyCertServiceCheckTask(DestroyCert ac, final String statuses, final String names, final String passwd,
			final String idCardNo, final String phones, final String equipments, final String types) {
		super();
		cert = ac;
		status = statuses;
		username = names;
		password = passwd;
		idCard = idCardNo;
		phone = phones;
		equipment = equipments;
		certType = types;
		// No constructor argument sets certData, so the "certDate" entry of the code 13 bundle is
		// always null.
		certData = null;
	}

	@Override
	public final void run() {
		boolean result = false;
		ActivationChecker checker = new ActivationChecker(cert.getApplicationContext());
		result = checker.isActivated();
		// One Message is obtained up front and sent on exactly one path, so each run sends exactly
		// one message.
		Message message = cert.messageHandler.obtainMessage();
		if (result) {
			final String conUrl = ApiUrls.buildFlag22Url(cert.conUrl);
			if (conUrl == null) {
				message.what = 10;
				cert.messageHandler.sendMessage(message);
			} else if ("".equals(conUrl)) {
				message.what = 18;
				cert.messageHandler.sendMessage(message);
			} else {
				final boolean hasURL = HttpClient.checkUrl(conUrl);
				if (hasURL) {
					message.what = 13;
					Bundle data = new Bundle();
					data.putString("status", status);
					data.putString("unameregister", username);
					data.putString("upasswordregister", password);
					data.putString("idcardregister", idCard);
					data.putString("phoneregister", phone);
					data.putString("equipment", equipment);
					data.putString("CertType", certType);
					data.putByteArray("certDate", certData);
					message.setData(data);
					cert.messageHandler.sendMessage(message);

				} else {
					message.what = 5;
					cert.messageHandler.sendMessage(message);

				}
			}
		} else {
			message.what = 12;
			cert.messageHandler.sendMessage(message);
		}
	}
}
