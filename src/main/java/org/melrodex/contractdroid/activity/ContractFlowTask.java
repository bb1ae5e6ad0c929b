package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Fetches the flow of one contract and passes the reply on as request type 2 with its status.
 */
final class ContractFlowTask implements Runnable {
    private final String contractId;
    private final String status;
    final ContractFolwManageActivity activity;

    ContractFlowTask(final ContractFolwManageActivity activity, final String contractId, final String status) {
        this.activity = activity;
        this.contractId = contractId;
        this.status = status;
    }

    @Override
    public void run() {
        final Message msg = activity.handler.obtainMessage();
        final String url = ApiUrls.buildContractApi314Url(activity.conUrl, contractId);
        // An empty URL sends what 7 and no request is made.
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
        } else {
            final String data = HttpClient.sendRequest(url, null);
            activity.dispatchResponse(data, contractId, 2, status);
        }
    }
}
