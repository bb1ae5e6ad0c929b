/*
 * Sends the certificate-destroy request from a background thread. The request goes out only when
 * external storage is mounted and the loginName argument equals "6". It then builds a user-info
 * XML body, posts it to the URL derived from DestroyCert.conUrl, and passes the response to
 * DestroyCert.handleResult. Every other path posts code 10 to DestroyCert's messageHandler.
 */
package org.melrodex.cert.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/** 处理发送注销证书请求任务 */
final class DestroyCertTask implements Runnable {
	/**
	 * Arguments map in order to loginName, firstArg, secondArg and userIdArg. Only firstArg and
	 * secondArg are base64-encoded before use.
	 */
	DestroyCertTask(DestroyCert paramDestroyCert, String paramString1,
			String paramString2, String paramString3, String paramString4) {
		this.cert = paramDestroyCert;
		this.loginName = paramString1;
		this.firstArg = paramString2;
		this.secondArg = paramString3;
		this.userIdArg = paramString4;
	}

	@Override
	public final void run() {
		String selectedUrl = null;
		if (SignRequestBuilder.isExternalStorageMounted()) {
			// Any loginName other than "6" leaves selectedUrl null, which falls through to the
			// code-10 branch below.
			if ("6".equals(this.loginName)) {
				selectedUrl = ApiUrls.buildFlag5Url(this.cert.conUrl);
			}
			// 检测是否有连通的URL
			if (selectedUrl != null && !"".equals(selectedUrl)) {
				// The request body is passed to sendRequest as built, with no length check.
				byte destroyCertRequientXml[] = SignRequestBuilder
						.buildUserInfoQueryXml(
								ContractXmlParser.encodeBase64Utf8(firstArg),
								ContractXmlParser.encodeBase64Utf8(secondArg),
								userIdArg);
				String destroyCertPurposeResponseResult = HttpClient
						.sendRequest(selectedUrl, destroyCertRequientXml);
				// The raw response string, which may be null, goes straight to
				// DestroyCert.handleResult.
				DestroyCert.handleResult(cert,
						destroyCertPurposeResponseResult);
			} else {
				Message msg = cert.messageHandler
						.obtainMessage();
				// The same code 10 is used for both the missing-URL case and the no-storage case,
				// so the user sees one message for either.
				msg.what = 10;
				cert.messageHandler.sendMessage(msg);
			}
		} else {
			// 验证不通过，存储不存在或是不可以写入数据
			Message msg = cert.messageHandler.obtainMessage();
			msg.what = 10;
			cert.messageHandler.sendMessage(msg);
		}

	}

	final DestroyCert cert;
	private final String firstArg;
	private final String secondArg;
	private final String userIdArg;
    private final String loginName;
}
