package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.http.HttpRequestSender;

/**
 * Fetches one contract by id with a bodyless request. The reply and the contract name go to
 * handleRemoteResponse in mode 3.
 */
final class ContractFetchTask implements Runnable {
    ContractFetchTask(NewContractActivity activity, String contractId, String contractName) {
        this.activity = activity;
        this.contractId = contractId;
        this.contractName = contractName;
    }

    public final void run() {
        Message msg = activity.handler.obtainMessage();
        String url = ApiUrls.getContractUrl(activity.serverUrl, contractId);
        // An empty contract URL is reported as what 7, and the request is skipped.
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
        } else {
            String result = HttpRequestSender.sendRequest(url, null);
            activity.handleRemoteResponse(result,contractName,3);
        }
    }

    final NewContractActivity activity;
    private final String contractId;
    private final String contractName;
}
