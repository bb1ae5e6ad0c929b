/*
 * Sends a certificate application form and reports the outcome through the activity. It builds the
 * URL from the activity's connectUrl, and an empty URL posts message 6 to messageHandler.
 * Otherwise the fields go into request XML, which is posted, and the reply is handed to
 * handleApplyResult. XML that comes back null or empty posts message 25 instead, and nothing is
 * sent.
 */
package org.melrodex.cert.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/** 发送证书申请表单（申请证书，CertServlet 101） */
final class CertMessageApplyTask implements Runnable {
	CertMessageApplyTask(CertMessageFunctionActivity activity, String certType, String uname, String engName,
			String idType, String userIdNo, String email, String address, String telNo, String organCode,
			String orgName, String idCard) {
		this.activity = activity;
		this.certType = certType;
		this.uname = uname;
		this.engName = engName;
		this.idType = idType;
		this.userIdNo = userIdNo;
		this.email = email;
		this.address = address;
		this.telNo = telNo;
		this.organCode = organCode;
		this.orgName = orgName;
		this.idCard = idCard;
	}

	@Override
	public final void run() {
		String selectedUrl = ApiUrls.buildFlag101Url(activity.connectUrl, null, null);
		if (AppUtils.isEmpty(selectedUrl)) {
			// URL没有设置
			Message msg = activity.messageHandler.obtainMessage();
			msg.what = 6;
			activity.messageHandler.sendMessage(msg);
		} else {
			// 组装申请表单数据，证书模式未填
			byte certApplyXml[] = SignRequestBuilder.buildCertApplyXml(uname, engName, idType, userIdNo, email,
					organCode, certType, idCard, orgName, telNo, address, "");
			if (certApplyXml != null && certApplyXml.length > 0) {
				// The reply is passed on as returned, with no null or empty check here.
				String responseBody = HttpClient.sendRequest(selectedUrl, certApplyXml);
				CertMessageFunctionActivity.handleApplyResult(activity, responseBody);
			} else {
				// 封装成xml出错
				Message msg = activity.messageHandler.obtainMessage();
				msg.what = 25;
				activity.messageHandler.sendMessage(msg);
			}
		}
	}

	final CertMessageFunctionActivity activity;
	private final String certType;
	private final String uname;
	private final String engName;
	private final String idType;
	private final String userIdNo;
	private final String email;
	private final String address;
	private final String telNo;
	private final String organCode;
	private final String orgName;
	private final String idCard;
}
