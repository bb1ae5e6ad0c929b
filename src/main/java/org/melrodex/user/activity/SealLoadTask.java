/*
 * Builds the seal URL for the activity's user and the given seal index, and keeps it in
 * activity.cachedUrl. It then sends a request with no body and hands the response to
 * MySealListActivity.sendStatusMessage.
 */
package org.melrodex.user.activity;

import android.os.Message;

import org.melrodex.pdfdroid.network.HttpClient;

final class SealLoadTask implements Runnable {
    final MySealListActivity activity;
    private final int sealIndex;

    SealLoadTask(MySealListActivity activity, int sealIndex) {
        this.activity = activity;
        this.sealIndex = sealIndex;
    }

    @Override
    public final void run() {
        activity.cachedUrl = org.melrodex.pdfdroid.url.ApiUrls.buildUserInfo115Url(
                activity.conUrl, activity.userId, sealIndex);
        // A null or empty URL stops the task and posts message code 15 instead.
        if (activity.cachedUrl == null || "".equals(activity.cachedUrl)) {
            Message message = activity.handler.obtainMessage();
            message.what = 15;
            activity.handler.sendMessage(message);
            return;
        }
        String response = HttpClient.sendRequest(activity.cachedUrl, null);
        MySealListActivity.sendStatusMessage(activity, response);
    }
}
