/*
 * Background job that fetches one attachment entry by docId with a bodiless request and passes the
 * reply to NewAccessoryManageActivity.sendResultMessage with code 2. If the built URL is empty, it
 * posts message 7 to the activity's mHandler instead.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class AccessoryFetchByIdTask implements Runnable {
    final NewAccessoryManageActivity activity;
    private final String docId;

    AccessoryFetchByIdTask(final NewAccessoryManageActivity activity, final String docId) {
        this.activity = activity;
        this.docId = docId;
    }

    @Override
    public final void run() {
        Message msg = activity.mHandler.obtainMessage();
        String url = ApiUrls.buildAttachmentApi402Url(
                activity.conUrl, docId);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.mHandler.sendMessage(msg);
        } else {
            // A null body is passed because docId is already carried in the URL.
            String result = HttpClient.sendRequest(
                    url, null);
            String contractState = "";
            NewAccessoryManageActivity
                    .sendResultMessage(activity, result, docId, 2,
                            contractState);
        }
    }
}
