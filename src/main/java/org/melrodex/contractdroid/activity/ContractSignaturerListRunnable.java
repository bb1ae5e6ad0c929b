/*
 * Background task that fetches search suggestions for the signing screen. It builds the endpoint
 * from the activity's server base URL. It then posts a document-status XML request carrying the
 * typed text (Base64-encoded as UTF-8), the module and the static signature status. Names parsed
 * from the reply reach the activity through sendFileNameList.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class ContractSignaturerListRunnable implements
		Runnable {
	final ContractSignaturerActivity activity;
	private final String uriStr;
	private final String module;

	ContractSignaturerListRunnable(
			ContractSignaturerActivity a, String p2, String p3) {
		activity = a;
		uriStr = p2;
		module = p3;
	}

	public final void run() {
		String result = "";
		Message m = activity.handler.obtainMessage();
		
		String str305 = ApiUrls.buildFlag89Url(activity.conUrl);
		if (AppUtils.isEmpty(str305)) {// 获取合同地址错误
			m.what = 6;
			return;
		}

		// The request body is built from the constructor's text and module together with the
		// static ContractSignaturerActivity.signatureStatus, so the current value of that static
		// shapes the query.
		result = HttpClient.sendRequest(str305, SignRequestBuilder.buildDocumentStatusXml(ContractXmlParser.encodeBase64Utf8(uriStr), module, ContractSignaturerActivity.signatureStatus));
		// An empty reply or a null parse result leaves the current suggestions untouched.
		if (!AppUtils.isEmpty(result)) {
			ArrayList<String> nameList = ContractXmlParser.parseNames(result);
			if (nameList != null) {
				ContractSignaturerActivity.sendFileNameList(activity, nameList);
			}
		}
	}
}
