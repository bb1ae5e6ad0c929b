/*
 * Background task that submits a signing step for one document. It builds the endpoint from the
 * server URL, user id, document id, module and the activity's remainingCount. It then posts a
 * page-tag XML body carrying the same values, plus the URI string Base64-encoded as UTF-8. No
 * storage check comes first, unlike the load task.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class ContractSignaturerSubmitRunnable implements
		Runnable {
	final ContractSignaturerActivity activity;
	private final String docId;
	private final String module;
	private final String uriStr;
	private final String docName;

	ContractSignaturerSubmitRunnable(
			ContractSignaturerActivity a, String p2, String p3,
			String p4, String p5) {
		activity = a;
		docId = p2;
		module = p3;
		uriStr = p4;
		docName = p5;
	}

	public final void run() {
		String result = "";
		// This message is sent only when the URL cannot be built. The response itself goes through
		// handleResponse with code 3.
		Message message = activity.handler.obtainMessage();
		
		// remainingCount is read from the activity when the task runs and turned into decimal
		// text, so 2 becomes "2".
		String url = ApiUrls.buildContractApi305Url(activity.conUrl, activity.userId, docId, module, String.valueOf(activity.remainingCount));
		if (AppUtils.isEmpty(url)) {// 获取合同地址错误
			message.what = 7;
			activity.handler.sendMessage(message);
			return;
		}
		
		result = HttpClient.sendRequest(url, SignRequestBuilder.buildPageTagXml(docId, activity.userId, ContractXmlParser.encodeBase64Utf8(uriStr), module, String.valueOf(activity.remainingCount)));
		// The contract-id argument is empty here. The document id and name go in the last two
		// slots instead.
		ContractSignaturerActivity.handleResponse(activity, result, "", 3, docId, docName);
	}
}
