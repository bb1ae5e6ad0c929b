/*
 * Fetches one page of the to-sign list on a worker thread. It builds the 305 URL and a request XML
 * from its fields and the controller's userId and requestPage, posts the XML, and hands the reply
 * to ContractListController.handleResult as type 3, which forwards the raw XML as what 1.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class ContractListFetchTask implements Runnable {
	final ContractListController controller;
	private final String contractNo;
	private final String signatureState;
	private final String xmlData;
	private final String docId;

	ContractListFetchTask(ContractListController controller,
			String contractNo, String signatureState, String xmlData,
			String docId) {
		this.controller = controller;
		this.contractNo = contractNo;
		this.signatureState = signatureState;
		this.xmlData = xmlData;
		this.docId = docId;
	}

	@Override
	public final void run() {
		Message msg = controller.handler.obtainMessage();
		String url = ApiUrls.buildContractApi305Url(controller.conUrl,
				controller.userId, contractNo, signatureState, String
						.valueOf(controller.requestPage));
		// An empty URL ends the run with what 7 and no request is sent.
		if (AppUtils.isEmpty(url)) {
			msg.what = 7;
			controller.handler.sendMessage(msg);
			return;
		}
		String enXml = ContractXmlParser.encodeBase64Utf8(xmlData);
		byte[] requestXml = SignRequestBuilder.buildPageSignXml(contractNo,
				controller.userId, enXml, signatureState, String
						.valueOf(controller.requestPage));
		String result = HttpClient.sendRequest(url, requestXml);
		// contractNo and docId become handleResult's signState and status arguments, and both end
		// up in the what 1 bundle.
		ContractListController.handleResult(controller, result, "", 3,
				contractNo, docId);
	}
}
