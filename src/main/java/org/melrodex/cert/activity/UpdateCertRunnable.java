/*
 * Worker that posts a certificate update request and passes the reply to the main manage
 * activity's handleResult with code 2. It builds the same XML as CancelCertRunnable from the
 * Base64 login name, key, an empty keyWord, the Base64 certificate and status, but sends it to its
 * own endpoint. An empty URL posts code 6 to the handler, and an empty XML body posts code 25.
 */
package org.melrodex.cert.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class UpdateCertRunnable implements Runnable {

	UpdateCertRunnable(final PFXCertMainManageActivity act, final byte[] userCertvalue, final String  loginName, final String  key, final String status) {
		this.activity = act;
		this.userCertvalue = userCertvalue;
		this.loginName = loginName;
		this.key = key;
		this.status = status;
	}
	
	private final PFXCertMainManageActivity activity;
	private final byte[]  userCertvalue;
	private final String  loginName;
	private final String  key;
	private final String  status;
	
	@Override
	public final void run() { // 开线程并运行run函数，开始获取资源信息
		String url = ApiUrls.buildCertificateApi102Url(activity.conUrl);
		if (AppUtils.isEmpty(url)) {
			final Message msg = activity.handler.obtainMessage();
			msg.what = 6; // 没有URL地址
			activity.handler.sendMessage(msg);
		} else {
			// Stays empty when no certificate bytes are supplied, so the request then carries an
			// empty certificate field.
			String userCertvalueStr = "";
			if (userCertvalue != null && userCertvalue.length > 0) {
				byte[] userCertvalueByte = ContractXmlParser.encodeBase64Bytes(userCertvalue);
				userCertvalueStr = new String(userCertvalueByte);
			}
			final String keyWord = "";
			final byte[] xmlData = SignRequestBuilder.buildCertDataLoginXml(ContractXmlParser.encodeBase64Utf8(loginName), key, keyWord, userCertvalueStr, status);
			if (xmlData != null && xmlData.length > 0) {
				final String responseString = HttpClient.sendRequest(url, xmlData); // 服务器返回的数据
				// Code 2 marks this as an update response; apply uses 1 and cancel uses 3.
				PFXCertMainManageActivity.handleResult(activity, responseString, 2);
			} else {
				final Message msg = activity.handler.obtainMessage();
				msg.what = 25; // xml封装错误
				activity.handler.sendMessage(msg);
			}
		}
	}
}
