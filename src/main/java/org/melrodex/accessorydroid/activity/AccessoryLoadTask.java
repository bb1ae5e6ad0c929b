package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.http.HttpRequestSender;

/**
 * Worker that sends a request with no body to the 411 URL for docId. The mark is always empty.
 */
final class AccessoryLoadTask implements Runnable {
    final NewAccessoryManageActivity activity;
    private final String docId;

    AccessoryLoadTask(final NewAccessoryManageActivity activity, final String docId) {
        this.activity = activity;
        this.docId = docId;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage();
        String mark = "";
        String url = ApiUrls.buildAttachmentApi411Url(
                activity.conUrl, docId, mark);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
        } else {
            String result = HttpRequestSender
                    .sendRequest(url, null);
            String contractState = "";
            // Mode 1 with docId and an empty contract state.
            NewAccessoryManageActivity
                    .access$1500(activity, result, docId, 1,
                            contractState);
        }
    }
}
