/*
 * Downloads one contract's PDF on a worker thread for the to-sign list. It checks external
 * storage, builds the 306 URL from the controller's server URL, user id and statusCode, sends a
 * request with no body, and passes the reply to ContractListController.handleResult as type 4,
 * which saves the file and posts what 2.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class ContractDownloadTask implements Runnable {
	final ContractListController controller;
	private final String contractId;

	ContractDownloadTask(ContractListController controller, String contractId) {
		this.controller = controller;
		this.contractId = contractId;
	}

	@Override
	public final void run() {
		if (SignRequestBuilder.isExternalStorageMounted() == true) {
			String url = ApiUrls.buildContractApi306Url(controller.conUrl,
					controller.userId, contractId, controller.statusCode);
			if (AppUtils.isEmpty(url)) {
				Message msg = controller.handler.obtainMessage();
				msg.what = 7;
				controller.handler.sendMessage(msg);
				return;
			}
			String result2 = HttpClient.sendRequest(url, null);
			ContractListController.handleResult(controller, result2,
					contractId, 4, "", "");
		} else {
			// A missing SD card is reported as what 10 before any network call is made.
			Message msg = controller.handler.obtainMessage();
			msg.what = 10;
			controller.handler.sendMessage(msg);
		}
	}
}
