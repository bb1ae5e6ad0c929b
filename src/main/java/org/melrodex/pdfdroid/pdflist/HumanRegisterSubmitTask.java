/*
 * Submits a natural-person registration that includes an email, on a worker thread. It first
 * requires mounted external storage, then the register address derived from savedAccount. Each of
 * the five form values is Base64-encoded as UTF-8 and wrapped by buildRegisterEmailXml. The reply
 * goes to HumanRegisterActivity.handleStatusResult.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * 自然人注册-接口提交任务
 */
final class HumanRegisterSubmitTask implements Runnable {

	final HumanRegisterActivity activity;
	private final String account;
	private final String phone;
	private final String password;
	private final String name;
	private final String email;

	HumanRegisterSubmitTask(HumanRegisterActivity a, String account, String phone,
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
		// The storage check comes before any address lookup. Without mounted storage only message
		// 10 is sent, which RegisterResultHandler shows as the no-SD-card hint.
		if (SignRequestBuilder.isExternalStorageMounted()) {
			// 获取注册接口地址
			String registerUrl = ApiUrls.buildRegister97Url(this.activity.savedAccount);

			// Message 6 reports a missing register address; no request is made in that case.
			if (registerUrl == null || "".equals(registerUrl)) {
				Message m = this.activity.resultHandler.obtainMessage();
				m.what = 6;
				this.activity.resultHandler.sendMessage(m);
			} else {
				// Every value is encoded before it goes into the XML, so the server receives
				// Base64 text rather than raw input.
				String enAccount = ContractXmlParser.encodeBase64Utf8(this.account);
				String enPhone = ContractXmlParser.encodeBase64Utf8(this.phone);
				String enPassword = ContractXmlParser.encodeBase64Utf8(this.password);
				String enName = ContractXmlParser.encodeBase64Utf8(this.name);
				String enEmail = ContractXmlParser.encodeBase64Utf8(this.email);
				byte[] requestXml = SignRequestBuilder.buildRegisterEmailXml(enAccount, enPhone,
						enPassword, enName, enEmail);
				String registerResponse = HttpClient.sendRequest(registerUrl, requestXml);
				HumanRegisterActivity.handleStatusResult(this.activity, registerResponse);
			}
		} else {
			Message m = this.activity.resultHandler.obtainMessage();
			m.what = 10;
			this.activity.resultHandler.sendMessage(m);
		}
	}
}
