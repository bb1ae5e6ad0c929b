package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * The Class ContractInfoTask.
 */
final class ContractInfoTask implements Runnable {
    /**
     * The contract id.
     */
    private final String contractId;

    /**
     * The activity.
     */
    final ContractFolwManageActivity activity;

    /**
     * Instantiates a new contract info task.
     *
     * @param activity   the activity
     * @param contractId the contract id
     */
    ContractInfoTask(final ContractFolwManageActivity activity, final String contractId) {
        this.activity = activity;
        this.contractId = contractId;
    }

    @Override
    public void run() {
        final Message msg = activity.handler.obtainMessage();
        final String url = ApiUrls.buildContractApi314Url(activity.conUrl, contractId);
        // An empty URL sends what 7. Otherwise the reply is passed on as request type 2.
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
        } else {
            final String data = HttpClient.sendRequest(url, null);
            activity.dispatchResponse(data, contractId, 2, "");
        }
    }
}
