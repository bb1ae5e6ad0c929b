/*
 * Posts the contract data to a document-status endpoint, together with the user id and the
 * activity's shared signature status. The contract data is sent as the Base64 of its UTF-8 text.
 * The reply is parsed into a list of names and passed back to the signature activity. Only a
 * non-empty reply that parses to a non-null list reaches sendFileNameList.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 *加载到签批页面
 */
final class ContractListLoadRunnable implements Runnable {
	/**
	 * Raw contract text; it is Base64-encoded only when the request is built.
	 */
	private final String contractData;
	private final String userId;
	/**
	 * Supplies the handler, the base URL conUrl and the sendFileNameList callback.
	 */
	final AccessorySignatureerActivity signatureerActivity;

	ContractListLoadRunnable(AccessorySignatureerActivity signatureerActivity, String contractData,
			String userId) {
		this.signatureerActivity = signatureerActivity;
		this.contractData = contractData;
		this.userId = userId;
	}

	public void run() {
		Message message = signatureerActivity.messageHandler.obtainMessage();
		String url = ApiUrls.buildFlag93Url(
				signatureerActivity.conUrl);
		if (AppUtils.isEmpty(url)) {
			message.what = 6;
		} else {
			String base64 = ContractXmlParser.encodeBase64Utf8(contractData);
			// signatureStatus is a static field on the activity, so the value it holds when run
			// executes is the one sent.
			byte[] sendPostData = SignRequestBuilder.buildDocumentStatusXml(base64,
					userId,AccessorySignatureerActivity.signatureStatus);
			String result = HttpClient.sendRequest(url, sendPostData);
			if (!AppUtils.isEmpty(result)) {
				ArrayList<String> docNameList = ContractXmlParser.parseNames(result);
				// A null parse result is skipped rather than forwarded.
				if (docNameList != null) {
					signatureerActivity.sendFileNameList(docNameList);
				}
			}
		}
	}
}
