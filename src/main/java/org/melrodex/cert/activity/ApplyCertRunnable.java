/*
 * Background job that sends a certificate application to the server and passes the reply to the
 * activity. It builds the URL from the activity's conUrl. An empty URL posts message 6 to the
 * activity's handler, and an empty XML body posts 25. Otherwise the response goes to handleResult
 * with operation code 1.
 */
package org.melrodex.cert.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class ApplyCertRunnable implements Runnable {

	ApplyCertRunnable(final PFXCertMainManageActivity act, final String userCertvalue, final String  loginName, final String  key) {
		this.activity = act;
		this.userCertvalue = userCertvalue;
		this.loginName = loginName;
		this.key = key;
	}
	
	private final PFXCertMainManageActivity activity;
	/**
	 * Base64-encoded as UTF-8 text before it is placed in the XML request.
	 */
	private final String  userCertvalue;
	private final String  loginName;
	private final String  key;
	
	@Override
	public final void run() { // 开线程并运行run函数，开始获取资源信息
		String url = ApiUrls.buildCertificateApi101Url(activity.conUrl);
		if (AppUtils.isEmpty(url)) {
			final Message msg = activity.handler.obtainMessage();
			msg.what = 6; // 没有URL地址
			activity.handler.sendMessage(msg);
		} else {
			// keyWord is always sent as an empty string in this request.
			final String keyWord = "";
			byte[] xmlData = SignRequestBuilder.buildUserPasswordXml(ContractXmlParser.encodeBase64Utf8(userCertvalue), loginName, keyWord, key);
			if (xmlData != null && xmlData.length > 0) {
				final String responseString = HttpClient.sendRequest(url, xmlData); // 服务器返回的数据
				// The code 1 tells handleResult that this response answers an apply request;
				// update uses 2 and cancel uses 3.
				PFXCertMainManageActivity.handleResult(activity, responseString, 1);
			} else {
				final Message msg = activity.handler.obtainMessage();
				msg.what = 25; // xml封装错误
				activity.handler.sendMessage(msg);
			}
		}
	}
}
