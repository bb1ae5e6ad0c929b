/*
 * Submits an organisation registration on a worker thread. It needs mounted external storage and a
 * register address derived from oldAccount, else it sends message 10 or 6 to the activity's
 * handler. The fields are Base64-encoded as UTF-8, wrapped by buildRegisterXml and posted. The
 * reply goes to OrgRegisterActivity.handleValCodeResult.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * 组织注册-接口提交Runnable
 */
final class OrgSubmitRunnable implements Runnable {

	final OrgRegisterActivity activity;
	private final String userAccount;
	private final String phone;
	private final String password;
	private final String name;
	private final String email;
	private final String extra;

	OrgSubmitRunnable(OrgRegisterActivity a, String userAccount, String phone,
			String password, String name, String email, String extra) {
		this.activity = a;
		this.userAccount = userAccount;
		this.phone = phone;
		this.password = password;
		this.name = name;
		this.email = email;
		this.extra = extra;
	}

	@Override
	public final void run() {
		// The storage check runs first. When it fails, only message 10 is sent and no address is
		// built.
		if (SignRequestBuilder.isExternalStorageMounted()) {
			// 获取注册接口地址
			String registerUrl = ApiUrls.buildRegister97Url(this.activity.oldAccount);

			if (registerUrl == null || "".equals(registerUrl)) {
				Message m = this.activity.handler.obtainMessage();
				m.what = 6;
				this.activity.handler.sendMessage(m);
			} else {
				// Each value is encoded separately, so the builder receives only Base64 strings.
				String enUserAccount = ContractXmlParser.encodeBase64Utf8(this.userAccount);
				String enPhone = ContractXmlParser.encodeBase64Utf8(this.phone);
				String enPassword = ContractXmlParser.encodeBase64Utf8(this.password);
				String enName = ContractXmlParser.encodeBase64Utf8(this.name);
				String enEmail = ContractXmlParser.encodeBase64Utf8(this.email);
				String enExtra = ContractXmlParser.encodeBase64Utf8(this.extra);
				byte[] requestXml = SignRequestBuilder.buildRegisterXml(enUserAccount, enPhone,
						enPassword, enName, enExtra);
				// 执行注册
				String registerResponse = HttpClient.sendRequest(registerUrl, requestXml);
				// This uses the same result method as the account check; the third argument tells
				// them apart (4 here, 2 there).
				OrgRegisterActivity.handleValCodeResult(this.activity, registerResponse, 4);
			}
		} else {
			Message m = this.activity.handler.obtainMessage();
			m.what = 10;
			this.activity.handler.sendMessage(m);
		}
	}
}
