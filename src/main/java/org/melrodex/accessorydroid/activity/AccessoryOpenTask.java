package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class AccessoryOpenTask implements Runnable {
	AccessoryOpenTask(final AccessoryListActivity activity, final String docId, final String filePath,
			final String contractId, final String status) {
		this.activity = activity;
		this.docId = docId;
		this.filePath = filePath;
		this.contractId = contractId;
		this.status = status;
	}

	final AccessoryListActivity activity;
	private final String docId;
	private final String filePath;
	private final String contractId;
	private final String status;

	@Override
	public final void run() {
		// Runs on a worker thread. The request body combines the formatted file path, the user,
		// the contract, the list position and docId.
		Message msg = activity.handler.obtainMessage();
		String signUrl = ApiUrls.buildFlag82Url(activity.conUrl, docId);
		if (AppUtils.isEmpty(signUrl)) {
			msg.what = 7;
			activity.handler.sendMessage(msg);
			return;
		}
		// filePath goes through ContractXmlParser.encodeBase64Utf8 before it is put into the request
		// XML.
		String xmlDoc = ContractXmlParser.encodeBase64Utf8(filePath);
		byte[] strRequest = SignRequestBuilder.buildDocumentTagIdXml(xmlDoc, AccessoryListActivity.userId, contractId,
				String.valueOf(activity.position), docId);
		String strRet = HttpClient.sendRequest(signUrl, strRequest);
		// Type 1 hands the reply on as a list result (code 1) with the page mode. The docId in the
		// message is always empty.
		AccessoryListActivity.dispatchResult(activity, strRet, "", 1,
				status);
	}
}
