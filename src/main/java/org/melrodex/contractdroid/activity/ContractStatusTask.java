package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Asks for the state of contractId for the activity's user with no request body. The reply goes to
 * handleDocumentResponse with code 3.
 */
final class ContractStatusTask implements Runnable {

    ContractStatusTask(NewContractManageActivity activity, String contractId) {
        this.activity = activity;
        this.contractId = contractId;
    }

    public final void run() {
        Message msg = activity.messageHandler.obtainMessage();
        String s = ApiUrls.buildContractApi307Url(activity.contractUrl, contractId, activity.userId);
        // No URL: message 7 is sent and no request is made.
        if (AppUtils.isEmpty(s)) {
            msg.what = 7;
            activity.messageHandler.sendMessage(msg);
        } else {
            String s1 = HttpClient.sendRequest(s, null);
            NewContractManageActivity.handleDocumentResponse(activity, s1, contractId, 3, "");
        }
    }

    final NewContractManageActivity activity;
    private final String contractId;
}
