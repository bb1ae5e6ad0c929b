package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * The Class ContractAccessoryListTask.
 */
final class ContractAccessoryListTask implements Runnable {
    /**
     * The doc id.
     */
    private final String contractId;

    /**
     * The activity.
     */
    final ContractFolwManageActivity activity;

    /**
     * Instantiates a new contract accessory list task.
     *
     * @param activity   the activity
     * @param contractId the doc id
     */
    ContractAccessoryListTask(final ContractFolwManageActivity activity, final String contractId) {
        this.activity = activity;
        this.contractId = contractId;
    }

    @Override
    public void run() {
        // Runs on a worker thread. An empty URL sends what 7 (address error). Otherwise the reply
        // is passed on as request type 3 with an empty signature state.
        final Message msg = activity.handler.obtainMessage();
        final String url = ApiUrls.buildAttachmentApi402Url(activity.conUrl, contractId);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
        } else {
            final String data = HttpClient.sendRequest(url, null);
            activity.dispatchResponse(data, contractId, 3, "");
        }
    }
}
