/*
 * Background job that loads one attachment entry by docId, using an empty mark in the URL, and
 * passes the reply to NewAccessoryManageActivity.sendResultMessage with code 1. If the URL is
 * empty, it posts message 7 to mHandler instead.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class AccessoryLoadTask implements Runnable {
    final NewAccessoryManageActivity activity;
    private final String docId;

    AccessoryLoadTask(final NewAccessoryManageActivity activity, final String docId) {
        this.activity = activity;
        this.docId = docId;
    }

    @Override
    public final void run() {
        Message msg = activity.mHandler.obtainMessage();
        String mark = "";
        // mark is always empty here, so every URL this task builds carries the same empty mark
        // value.
        String url = ApiUrls.buildAttachmentApi411Url(
                activity.conUrl, docId, mark);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.mHandler.sendMessage(msg);
        } else {
            String result = HttpClient
                    .sendRequest(url, null);
            String contractState = "";
            NewAccessoryManageActivity
                    .sendResultMessage(activity, result, docId, 1,
                            contractState);
        }
    }
}
