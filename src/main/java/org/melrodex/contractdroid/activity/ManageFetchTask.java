/*
 * Runs one contract lookup for the manage screen. A URL that could not be built becomes message 7;
 * otherwise the bodyless request's reply is passed on.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Fetches one contract using the manage activity's contractUrl and messageHandler. The reply and
 * the contract name go to handleResultCode in mode 3.
 */
final class ManageFetchTask implements Runnable {
    ManageFetchTask(NewContractManageActivity activity, String contractId, String contractName) {
        this.activity = activity;
        this.contractId = contractId;
        this.contractName = contractName;
    }

    public final void run() {
        // The message is obtained before the URL is built so that the empty-URL branch has
        // something to send.
        Message msg = activity.messageHandler.obtainMessage();
        String url = ApiUrls.buildFlag39Url(activity.contractUrl, contractId);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.messageHandler.sendMessage(msg);
        } else {
            // handleResultCode is static and takes the activity explicitly. It runs on whatever
            // thread executes this task, not on the handler's thread.
            String result = HttpClient.sendRequest(url, null);
            NewContractManageActivity.handleResultCode(activity, result, contractName, 3);
        }
    }

    final NewContractManageActivity activity;
    private final String contractId;
    private final String contractName;
}
