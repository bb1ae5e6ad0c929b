package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.http.HttpRequestSender;

/**
 * Worker that sends a request with no body to the 402 URL for docId. An empty URL gives code 7.
 */
final class AccessoryFetchByIdTask implements Runnable {
    final NewAccessoryManageActivity activity;
    private final String docId;

    AccessoryFetchByIdTask(final NewAccessoryManageActivity activity, final String docId) {
        this.activity = activity;
        this.docId = docId;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage();
        String url = ApiUrls.buildAttachmentApi402Url(
                activity.conUrl, docId);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
        } else {
            String result = HttpRequestSender.sendRequest(
                    url, null);
            String contractState = "";
            // Mode 2 with docId and an empty contract state.
            NewAccessoryManageActivity
                    .access$1500(activity, result, docId, 2,
                            contractState);
        }
    }
}
