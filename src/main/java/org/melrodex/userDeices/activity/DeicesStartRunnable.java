/*
 * Starts the device in two requests. The first goes to the flag-101 URL built from the login name
 * and user id; its reply is parsed as LinkInfo, and on result "1" the certificate Base64 is kept
 * and a second request goes to the flag-102 URL. That reply is parsed as ContractResult and posted
 * as code 14 with its result flag and the certificate. An empty URL posts code 6, and the replies
 * "1", "4" and "TIMEOUT" post 9, 24 and 5 and stop.
 */
package org.melrodex.userDeices.activity;

import android.os.Bundle;
import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.contractdroid.model.ContractResult;
import org.melrodex.pdfdroid.model.LinkInfo;

/** 启动设备 **/
final class DeicesStartRunnable implements Runnable {

	DeicesStartRunnable(final DeicesFunctionActivity activity) {
		this.activity = activity;
	}

	private final DeicesFunctionActivity activity;

	public final void run() {

		String urlString = ApiUrls.buildFlag101Url(activity.connUrl,
				DeicesFunctionActivity.loginName, DeicesFunctionActivity.userId);

		/* 如果链接为空,给予提示 */
		if (AppUtils.isEmpty(urlString)) {
			final Message msg = activity.messageHandler.obtainMessage();
			msg.what = 6;
			activity.messageHandler.sendMessage(msg);
			return;
		}

		// 向服务器发送获取启用信号
		String returnString = HttpClient.sendRequest(urlString, null);

		boolean next = true;
		String pfxCertBase64 = "";
		// State of the loop: 1 parses the first reply, 2 parses the second one.
		int llop = 1;
		while (next) {

			Message msg = activity.messageHandler.obtainMessage();

			// These checks run at the top of each pass, so they screen both the first and the
			// second reply.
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
			// Reaching this point means the reply is non-null and not one of the three sentinels.
			// A null reply leaves the loop without posting anything.
			switch (llop) {
			case 1:

				msg = activity.messageHandler.obtainMessage();
				// 证书Base64格式编码信息
				LinkInfo sin = ContractXmlParser.parseLinkInfo(returnString);
				String result = sin.getResult();

				// A break inside the switch only leaves the switch; setting next to false is what
				// ends the while loop. No message is posted in this case.
				if (!"1".equals(result)) {
					next = false;
					break;

				}
				// Kept outside the loop so that step 2 can send it to the handler.
				pfxCertBase64 = sin.getCertificate();
				urlString = ApiUrls.buildFlag102Url(activity.connUrl,
						DeicesFunctionActivity.loginName);
				/* 如果链接为空,给予提示 */
				if (AppUtils.isEmpty(urlString)) {
					// Reuses the message obtained just above for the code-6 hint.
					msg.what = 6;
					activity.messageHandler.sendMessage(msg);
					next = false;
					break;
				}
				// 向服务器发送获取启用信号
				returnString = HttpClient.sendRequest(urlString, null);
				// The next pass screens the new reply for sentinels and then parses it in case 2.
				llop=2;
				break;
			case 2:
				msg = activity.messageHandler.obtainMessage();
				ContractResult contractVo = ContractXmlParser
						.parseContractResult(returnString);
				String result2 = contractVo.getResult();
				// The handler stores pfxCertBase64 only if result2 equals "1".
				msg.what = 14;
				Bundle b = new Bundle();
				b.putString("falg", result2);
				b.putString("pfxCertBase64", pfxCertBase64);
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
