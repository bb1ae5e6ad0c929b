package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.http.HttpRequestSender;

/**
 * Fetches one contract using the manage activity's contractUrl and messageHandler. The reply and
 * the contract name go to handleRemoteResponse in mode 3.
 */
final class ManageFetchTask implements Runnable {
    ManageFetchTask(NewContractManageActivity activity, String contractId, String contractName) {
        this.activity = activity;
        this.contractId = contractId;
        this.contractName = contractName;
    }

    public final void run() {
        Message msg = activity.messageHandler.obtainMessage();
        String url = ApiUrls.getContractUrl(activity.contractUrl, contractId);
        // An empty URL is reported as what 7, and no request is made.
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.messageHandler.sendMessage(msg);
        } else {
            String result = HttpRequestSender.sendRequest(url, null);
            activity.handleRemoteResponse(result,contractName,3);
        }
    }

    final NewContractManageActivity activity;
    private final String contractId;
    private final String contractName;
}
