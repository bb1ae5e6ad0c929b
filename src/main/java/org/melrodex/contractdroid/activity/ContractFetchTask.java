/*
 * Runs one contract lookup. It builds the fetch URL from the activity's serverUrl and the id, then
 * either reports a URL that could not be built through the activity's handler or passes the server
 * reply on.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Fetches one contract by id with a bodyless request. The reply and the contract name go to
 * handleServerResult in mode 3.
 */
final class ContractFetchTask implements Runnable {
    ContractFetchTask(NewContractActivity activity, String contractId, String contractName) {
        this.activity = activity;
        this.contractId = contractId;
        this.contractName = contractName;
    }

    public final void run() {
        // The message is taken first so the empty-URL branch has something to send; what 7 marks a
        // URL that could not be built.
        Message msg = activity.h.obtainMessage();
        String url = ApiUrls.buildFlag39Url(activity.serverUrl, contractId);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.h.sendMessage(msg);
        } else {
            // A null body means the request carries no payload. handleServerResult is called
            // directly on whatever thread runs this task.
            String result = HttpClient.sendRequest(url, null);
            activity.handleServerResult(result,contractName,3);
        }
    }

    final NewContractActivity activity;
    private final String contractId;
    private final String contractName;
}
