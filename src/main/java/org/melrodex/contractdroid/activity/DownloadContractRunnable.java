/*
 * Background task that requests one contract from the server and hands the response to
 * ContractDownLoadBaseActivity.handleResponse, with the value 4 and two empty strings. It first
 * needs mounted external storage and a non-empty URL built from the activity's serverUrl, userId
 * and type. Otherwise it posts code 10 for missing storage or 7 for an empty URL to the activity's
 * handler.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class DownloadContractRunnable implements Runnable {
    final ContractDownLoadBaseActivity activity;
    private final String contractId;
    
    DownloadContractRunnable(ContractDownLoadBaseActivity a, String b) {
        activity = a;
        contractId = b;
    }
    
    public final void run() {
        // Storage is checked before the URL is built, so without storage no request is sent.
        if (SignRequestBuilder.isExternalStorageMounted()) {
            String url = ApiUrls.buildContractApi306Url(activity.serverUrl, activity.userId, contractId,
                    activity.type);
            if (AppUtils.isEmpty(url)) {
                Message msg = activity.handler.obtainMessage();
                msg.what = 7;
                activity.handler.sendMessage(msg);
            } else {
                String response = HttpClient.sendRequest(url, null);
                ContractDownLoadBaseActivity.handleResponse(activity, response, contractId, 4, "", "");
            }
        } else {
            Message msg = activity.handler.obtainMessage();
            msg.what = 10;
            activity.handler.sendMessage(msg);
        }
    }
}
