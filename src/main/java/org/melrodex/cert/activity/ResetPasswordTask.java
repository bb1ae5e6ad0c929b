/*
 * Runs the storage-card password reset request from a background thread. It derives the URL from
 * the activity's conUrl and packs the base64 login name, user id, old password and new password
 * into XML. It sends the request and passes the response to PFXCertFunctionActivity.handleResult
 * with "" and 4. Failures before sending post code 6 or 25 to activity.handler.
 */
package org.melrodex.cert.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/** 发送TF卡密码重置请求 */
final class ResetPasswordTask implements Runnable {
	ResetPasswordTask(PFXCertFunctionActivity paramPFXCertFunctionActivity, String paramString1,
			String paramString2) {
		this.activity = paramPFXCertFunctionActivity;
		this.oldPwd = paramString1;
		this.newPwd = paramString2;
	}

	@Override
	public final void run() {
		//  TF卡智能终端密码重置请求URL	
		String apiUrl = ApiUrls.buildCertificateApi105Url(activity.conUrl);
		// An empty URL means nothing is sent, and code 6 is posted instead.
		if (AppUtils.isEmpty(apiUrl)) {
			// 选择的URL为空
			Message msg2 = activity.handler.obtainMessage();
			msg2.what = 6;
			activity.handler.sendMessage(msg2);
		} else {
	    // 获取TF卡智能终端密码重置请求URL
		String selectedUrl =apiUrl;
		// 组装数据包
		byte certRequientXml[] = SignRequestBuilder.buildUserIdPasswordXml(
				ContractXmlParser
						.encodeBase64Utf8(PFXCertFunctionActivity.loginName),
				PFXCertFunctionActivity.userId, oldPwd, newPwd);
		// A null or zero-length body is never sent, and code 25 is reported instead.
		if (certRequientXml != null && certRequientXml.length > 0) {
			// 发送重置密码请求到服务端
			String responseBody = HttpClient.sendRequest(selectedUrl,
					certRequientXml);
			// 解析密码重置响应数据包
			PFXCertFunctionActivity.handleResult(activity, responseBody,"", 4);
		} else {
			//数据转化成xml错误
			Message msg = activity.handler
					.obtainMessage();
			msg.what = 25;
			activity.handler.sendMessage(msg);
		}
	}
  }

	final PFXCertFunctionActivity activity;
	private final String newPwd;
	/**
	 * Both passwords are taken at construction, so later edits to the fields do not change a
	 * request already running.
	 */
	private final String oldPwd;
}
