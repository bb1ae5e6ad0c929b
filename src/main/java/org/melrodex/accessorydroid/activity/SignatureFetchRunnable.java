/*
 * Fetches the attachment for one contract id for the signature screen, after checking that
 * external storage is mounted. The URL combines the activity's conUrl and userId with the contract
 * id captured when the runnable was created. The reply is handed to handleResponse. Problems found
 * before any request is made are reported to the handler as codes.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 *获取附件
 */
final class SignatureFetchRunnable implements Runnable {
	private final String contractId;
	final AccessorySignatureerActivity signatureerActivity;

	SignatureFetchRunnable(AccessorySignatureerActivity signatureerActivity, String contractId) {
		this.signatureerActivity = signatureerActivity;
		this.contractId = contractId;
	}

	/**
	 * Needs mounted external storage and otherwise posts code 10. An empty URL posts code 7.
	 * Otherwise the response goes to handleResponse with type 3 and this contract id.
	 */
	public void run() {
		// Storage is checked first, so when it is missing no URL is built and no request is made.
		if (SignRequestBuilder.isExternalStorageMounted()) {
			Message message = signatureerActivity.messageHandler.obtainMessage();
			String url = ApiUrls.buildAttachmentApi407Url(
					signatureerActivity.conUrl, signatureerActivity.userId,
					contractId);
			if (AppUtils.isEmpty(url)) {
				message.what = 7;
				signatureerActivity.messageHandler.sendMessage(message);
			} else {
				// A null body means no payload is sent. The empty fourth argument takes the place
				// where SignatureSubmitRunnable passes its xmlData.
				String result = HttpClient.sendRequest(url,null);
				signatureerActivity.handleResponse(result, contractId, 3,"");
			}
		} else {
			Message msg = signatureerActivity.messageHandler.obtainMessage();
			msg.what = 10;
			signatureerActivity.messageHandler.sendMessage(msg);
		}
	}
}
