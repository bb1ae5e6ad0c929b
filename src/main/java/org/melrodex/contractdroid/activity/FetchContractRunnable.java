/*
 * Background task that checks for mounted external storage, builds a URL from contractId with
 * ApiUrls.buildFlag65SignUrl, sends it and passes the response to
 * ContractDownLoadDetailsActivity.handleResponse.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class FetchContractRunnable implements Runnable {
    final ContractDownLoadDetailsActivity activity;
    private final String contractId;
    
    FetchContractRunnable(ContractDownLoadDetailsActivity a, String b) {
        activity = a;
        contractId = b;
    }
    
    public final void run() {
        if (SignRequestBuilder.isExternalStorageMounted()) {
            // This message is obtained before the URL check but sent only when the URL is null or
            // empty.
            Message msg = activity.handler.obtainMessage();
            String url = ApiUrls.buildFlag65SignUrl(contractId);
            // An empty URL posts code 10, the same code as missing storage, so the receiver cannot
            // tell the two cases apart by code.
            if (url == null || "".equals(url)) {
                msg.what = 10;
                activity.handler.sendMessage(msg);
            } else {
                String response = HttpClient.sendRequest(url, null);
                ContractDownLoadDetailsActivity.handleResponse(activity, response);
            }
        } else {
            Message msg = activity.handler.obtainMessage();
            msg.what = 10;
            activity.handler.sendMessage(msg);
        }
    }
}
