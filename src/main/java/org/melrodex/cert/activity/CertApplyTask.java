/*
 * Runs the certificate-apply request off the UI thread. It builds the request URL from the
 * activity's connection address, packs the login name (base64-encoded), the user id and the
 * password into a request body, and sends it. The response text goes to
 * PFXCertApplyActivity.handleApplyResult. Failures before sending post code 6 or 25 to the
 * activity's messageHandler, so UI work happens on that handler's thread.
 */
package org.melrodex.cert.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/** 发送申请证书请求 */
final class CertApplyTask implements Runnable {
	CertApplyTask(PFXCertApplyActivity paramPFXCertApplyActivity, String paramString) {
		this.activity = paramPFXCertApplyActivity;
		this.password = paramString;
	}

	@Override
	public final void run() {
		// An empty result means no usable address was built from conUrl, and nothing is sent.
		String selectedUrl = ApiUrls.buildCertificateApi101Url(activity.conUrl);
		if (AppUtils.isEmpty(selectedUrl)) {
			// URL没有选择或是异常
			Message msg = activity.messageHandler.obtainMessage();
			// Code 6 matches CertApplyHandler's case for a missing URL.
			msg.what = 6;
			activity.messageHandler.sendMessage(msg);
		} else {
			// 证书申请请求URL，组装数据
			byte certRequientXml[] = SignRequestBuilder.buildUserPasswordXml(
					ContractXmlParser
							.encodeBase64Utf8(PFXCertApplyActivity.loginName),
					PFXCertApplyActivity.userId, "", password);
			// The third field of the request is always the empty string here. A null or
			// zero-length body is not sent.
			if (certRequientXml != null && certRequientXml.length > 0) {
				// 发送申请证书数据，获取服务端返回的数据
				String responseBody = HttpClient.sendRequest(selectedUrl,
						certRequientXml);
				// 解析处理服务端返回的证书申请响应数据
				PFXCertApplyActivity.handleApplyResult(activity, responseBody);
			} else {
				// 封装成xml,出错
				Message msg = activity.messageHandler.obtainMessage();
				// Code 25 matches CertApplyHandler's case for malformed XML or bad data.
				msg.what = 25;
				activity.messageHandler.sendMessage(msg);
			}

		}

	}

	final PFXCertApplyActivity activity;
	/**
	 * The password is captured when the task is built, so later edits to the field do not affect a
	 * request already started.
	 */
	private final String password;
}
