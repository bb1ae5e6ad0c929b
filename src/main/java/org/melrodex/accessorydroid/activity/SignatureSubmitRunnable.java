package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 *上传签批页面
 */
final class SignatureSubmitRunnable implements Runnable {
	final AccessorySignatureerActivity signatureerActivity;
	private final String loginName;
	private final String docId;
	private final String userId;
	private final String contractId;
	private final String xmlData;

	SignatureSubmitRunnable(AccessorySignatureerActivity signatureerActivity, String loginName,
			String docId, String userId, String contractId, String xmlData) {
		this.signatureerActivity = signatureerActivity;
		this.loginName = loginName;
		this.docId = docId;
		this.userId = userId;
		this.contractId = contractId;
		this.xmlData = xmlData;
	}

	/**
	 * Posts the page tag XML for the current page. pageIndex is read once for the URL and again
	 * for the body, so it must not change while this runs. An empty URL posts code 7, and
	 * otherwise the response goes to handleResponse with type 2 and xmlData.
	 */
	public void run() {
		Message message = signatureerActivity.messageHandler.obtainMessage();
		String url = ApiUrls.buildAttachmentApi405Url(
				signatureerActivity.conUrl, loginName, docId, userId, String.valueOf(signatureerActivity.pageIndex));
		if (AppUtils.isEmpty(url)) {
			message.what = 7;
			signatureerActivity.messageHandler.sendMessage(message);
		} else {
			// contractId passes through encodeBase64Utf8 before it goes into the body.
			String base64 = ContractXmlParser.encodeBase64Utf8(contractId);
			byte[] sendPostData = SignRequestBuilder.buildPageTagXml(docId,loginName, base64,
					userId, String.valueOf(signatureerActivity.pageIndex));
			String result = HttpClient.sendRequest(url,sendPostData);
			signatureerActivity.handleResponse(result,"",2,xmlData);
		}
	}
}
