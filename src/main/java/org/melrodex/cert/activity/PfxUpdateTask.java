/*
 * Background job for PFXCertUpdateActivity that Base64-encodes the certificate bytes and builds a
 * login XML from the static loginName, which is UTF-8 Base64 encoded, the userId, and extra as the
 * last field. A missing URL sends code 6 and an empty request body sends code 25, both through
 * activity.handler.
 */
package org.melrodex.cert.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * Sends the current certificate to the endpoint chosen by activity.updateState, then passes the
 * reply to handleResponse.
 */
final class PfxUpdateTask implements Runnable {
	final PFXCertUpdateActivity activity;
	private final byte[] data;
	private final String extra;

	PfxUpdateTask(final PFXCertUpdateActivity ca, byte[] downFileData, String certPassWard) {
		activity = ca;
		data = downFileData;
		extra = certPassWard;
	}

	@Override
	public final void run() {
		String conUrl = null;
		// updateState "2" picks the 102 API and "1" picks the 106 API; any other value leaves
		// conUrl null and ends in code 6. updateState must not be null, because equals is called
		// on it.
		if (activity.updateState.equals("2")) {
			conUrl = ApiUrls.buildCertificateApi102Url(activity.connectUrl);
		} else if (activity.updateState.equals("1")) {
			conUrl = ApiUrls.buildCertificateApi106Url(activity.connectUrl);
		}
		boolean hasUrl = !AppUtils.isEmpty(conUrl);
		if (!hasUrl) {
			Message message = activity.handler.obtainMessage();
			message.what = 6;
			activity.handler.sendMessage(message);
		} else {
			String SPfxB64 = "";
			// Null or empty certificate data leaves an empty string, so the request is still sent
			// without a certificate.
			if (null != data && data.length > 0) {
				byte[] SBase64Buf = ContractXmlParser.encodeBase64Bytes(data);
				SPfxB64 = new String(SBase64Buf);
			}
			byte[] buff = SignRequestBuilder.buildCertDataLoginXml(
					ContractXmlParser.encodeBase64Utf8(
					PFXCertUpdateActivity.loginName),
					PFXCertUpdateActivity.userId, "", SPfxB64, extra);
			if (buff == null || buff.length <= 0) {
				Message message = activity.handler.obtainMessage();
				message.what = 25;
				activity.handler.sendMessage(message);// 提示向服务器提交的数据出错
			} else {
				String result = HttpClient.sendRequest(conUrl, buff);
				PFXCertUpdateActivity.handleResponse(activity, result);
			}
		}
	}
}
