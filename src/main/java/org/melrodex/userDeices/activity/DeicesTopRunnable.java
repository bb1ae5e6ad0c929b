/*
 * Cancels the device. It builds the flag-103 URL from the login name and reads the certificate
 * Base64 that DeicesMessageHandler stored after a start. It then sends an XML body made of the
 * Base64 UTF-8 login name, the user id and that certificate. The replies "1", "4" and "TIMEOUT"
 * post codes 9, 24 and 5. Any other non-null reply is parsed as ContractResult and posted as code
 * 13 with its result flag.
 */
package org.melrodex.userDeices.activity;

import android.os.Bundle;
import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.contractdroid.model.ContractResult;

/** 注销设备 **/
final class DeicesTopRunnable implements Runnable {

	DeicesTopRunnable(final DeicesFunctionActivity activity) {
		this.activity = activity;
	}

	private final DeicesFunctionActivity activity;

	public final void run() {

		String urlString = ApiUrls.buildFlag103LoginUrl(activity.connUrl,
				DeicesFunctionActivity.loginName);
		
		/* 如果链接为空,给予提示 */
		if (AppUtils.isEmpty(urlString)) {
			final Message msg = activity.messageHandler.obtainMessage();
			msg.what = 6;
			activity.messageHandler.sendMessage(msg);
			return;
		}
		// Reopens the same "preferenceTest" file and replaces activity.prefs from this background
		// thread.
		activity.prefs = activity.getSharedPreferences(
				DeicesFunctionActivity.preferenceName, 0);
		// 得到签名证书 Base64 编码
		String pfxDataBase64 = activity.prefs.getString(
				activity.prefs.getString("uname", null) + "_pfxDataBase64", null);
		// 生成凭证XML字符串
		byte[] requestBody = SignRequestBuilder.buildCertDocumentXml(
				ContractXmlParser
						.encodeBase64Utf8(DeicesFunctionActivity.loginName),
				DeicesFunctionActivity.userId, pfxDataBase64);

		// 向服务器发送注销请求
		String returnString = HttpClient.sendRequest(urlString, requestBody);
		boolean next = true;
		// The only state is 3, so the loop body runs at most once.
		int llop = 3;
		while (next) {

			Message msg = activity.messageHandler.obtainMessage();

			if ("1".equals(returnString)) {
				msg.what = 9;
				activity.messageHandler.sendMessage(msg);
				break;
			}

			if ("4".equals(returnString)) {
				msg.what = 24;
				activity.messageHandler.sendMessage(msg);
				break;
			}

			if ("TIMEOUT".equals(returnString)) {
				msg.what = 5;
				activity.messageHandler.sendMessage(msg);
				break;
			}

			// 如果是错误的 连接，跳出循环
			if (returnString == null
					|| "1".equals(returnString)
					|| "4".equals(returnString)
					|| "TIMEOUT".equals(returnString))
				break;
			switch (llop) {
			case 3:
				msg = activity.messageHandler.obtainMessage();
				ContractResult contractVo = ContractXmlParser
						.parseContractResult(returnString);
				String result = contractVo.getResult();
				// The handler shows the cancelled hint only when result is "1".
				msg.what = 13;
				Bundle b = new Bundle();
				b.putString("falg", result);
				msg.setData(b);
				activity.messageHandler.sendMessage(msg);
				next = false;
				break;
			default:
				next = false;
				break;
			}

		}

	}
}
