/*
 * Fetches the details of one attachment for the new-accessory screen and hands the raw reply to
 * the activity. The URL is built from fields read off the activity when run executes, so those
 * fields must be set before the runnable starts. If no URL can be built, the activity's message
 * handler is told instead.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class AccessoryDetailRunnable implements Runnable {
    private final String docId;

    /**
     * Supplies the handler, contract URL, user id and document id read in run, and receives the
     * result.
     */
    final NewAccessoryActivity newAccessoryActivity;

    AccessoryDetailRunnable(NewAccessoryActivity newAccessoryActivity, String docId) {
        this.newAccessoryActivity = newAccessoryActivity;
        this.docId = docId;
    }

    /**
     * The URL uses the activity's current docId, while handleQueryResult gets the docId captured at
     * construction with type 3. An empty URL posts code 7.
     */
    public void run() {
        // The message is obtained first but is only sent when the URL comes back empty.
        Message message = newAccessoryActivity.messageHandler
                .obtainMessage();
        String url = ApiUrls.buildAttachmentApi403Url(newAccessoryActivity.contractUrl,
                newAccessoryActivity.userId, newAccessoryActivity.docId);
        if (AppUtils.isEmpty(url)) {
            message.what = 7;
            newAccessoryActivity.messageHandler.sendMessage(message);
        } else {
            // A null body means the request carries no payload, and the reply is forwarded as
            // received, even when it is empty.
            String result = HttpClient.sendRequest(url, null);
            newAccessoryActivity.handleQueryResult(result, docId, 3);
        }
    }
}
