/*
 * Chooses the endpoint from certType ("2", "3" or "7"). It Base64-encodes the login name, password
 * and certificate, then builds the cancel XML for "7" and the user-info XML otherwise. An empty
 * URL posts code 6 and an empty XML body posts code 25. A server reply goes to
 * PFXCertFunctionActivity.handleResult with certType and code 3.
 */
package org.melrodex.cert.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Background task that posts the certificate to the server. Every outcome goes back through the
 * activity's handler.
 */
final class SignCertRunnable implements Runnable {

	/**
	 * 注册等提交证书到服务端进行用户身份验证
	 */
	SignCertRunnable(final PFXCertFunctionActivity act, final String certType, final byte[] userCertvalue,
			final String loginName, final String password, final String keyWord, final String key, final String status) {
		this.activity = act;
		this.certType = certType;
		this.userCertvalue = userCertvalue;
		this.loginName = loginName;
		this.password = password;
		this.keyWord = keyWord;
		this.key = key;
		this.status = status;
	}

	private final PFXCertFunctionActivity activity;
	private final String certType;
	private final byte[] userCertvalue;
	private final String loginName;
	private final String password;
	private final String keyWord;
	private final String key;
	private final String status;

	@Override
	public final void run() { // 开线程并运行run函数，开始获取资源信息
		// Stays null for any certType other than "2", "3" or "7".
		String url = null;
		if ("2".equals(certType)) {
			url = ApiUrls.buildFlag78Url(activity.conUrl);
		} else if ("3".equals(certType)) { // 更新证书
			url = ApiUrls.buildFlag79Url(activity.conUrl);
		} else if ("7".equals(certType)) { // 注销证书
			url = ApiUrls.buildFlag80Url(activity.conUrl);
		}
		if (AppUtils.isEmpty(url)) {
			final Message msg = activity.handler.obtainMessage();
			msg.what = 6; // 没有URL地址
			activity.handler.sendMessage(msg);
		} else {
			// Empty when no certificate bytes are given. Otherwise it holds their Base64 form,
			// turned into a String with the platform default charset.
			String userCertvalueStr = "";
			if (userCertvalue != null && userCertvalue.length > 0) {
				byte[] userCertvalueByte = ContractXmlParser.encodeBase64Bytes(userCertvalue);
				userCertvalueStr = new String(userCertvalueByte);
			}
			byte[] xmlData = null;
			// Only cancel uses the login-style XML; register and update share the user-info
			// builder, called with the same arguments in the same order.
			if ("7".equals(certType)) { // 注销证书
				xmlData = SignRequestBuilder.buildCertLoginXml(ContractXmlParser.encodeBase64Utf8(loginName),
						ContractXmlParser.encodeBase64Utf8(password), keyWord, key, userCertvalueStr, status);
			} else {
				xmlData = SignRequestBuilder.buildUserInfoTypeXml(ContractXmlParser.encodeBase64Utf8(loginName),
						ContractXmlParser.encodeBase64Utf8(password), keyWord, key, userCertvalueStr, status);
			}
			if (xmlData != null && xmlData.length > 0) {
				final String responseString = HttpClient.sendRequest(url, xmlData); // 服务器返回的数据
				// certType lets handleResult tell register, update and cancel apart, since code 3
				// is passed for all three.
				PFXCertFunctionActivity.handleResult(activity, responseString, certType, 3);
			} else {
				final Message msg = activity.handler.obtainMessage();
				msg.what = 25; // xml封装错误
				activity.handler.sendMessage(msg);
			}
		}
	}
}
