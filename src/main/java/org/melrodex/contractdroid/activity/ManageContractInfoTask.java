/*
 * Builds the request URL from the activity's contractUrl and the item, then forwards the reply to
 * the activity's shared response handler. Only a failure to build the URL is reported directly.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Sends a bodiless request for numberItem. The reply reaches handleDocumentResponse with code 4,
 * keyed by numberItem.
 */
final class ManageContractInfoTask implements Runnable {

    ManageContractInfoTask(NewContractManageActivity activity, String numberItem) {
        this.activity = activity;
        this.numberItem = numberItem;
    }

    public final void run() {
        Message msg = activity.messageHandler.obtainMessage();
        String s = ApiUrls.buildContractApi314Url(activity.contractUrl, numberItem);
        // An empty URL means the request cannot be formed, so only code 7 goes to messageHandler
        // and no network call is made.
        if (AppUtils.isEmpty(s)) {
            msg.what = 7;
            activity.messageHandler.sendMessage(msg);
        } else {
            String s1 = HttpClient.sendRequest(s, null);
            NewContractManageActivity.handleDocumentResponse(activity, s1, numberItem, 4, "");
        }
    }

    final NewContractManageActivity activity;
    private final String numberItem;
}
