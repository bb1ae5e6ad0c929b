/*
 * Background job that queries the contract server using the activity's contractUrl, userId and an
 * empty middle argument, then passes the reply with docId and code 2 to
 * NewAccessoryActivity.handleQueryResult.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * Worker body; it reports back only through activity.messageHandler.
 */
final class NewAccessoryFetchTask implements Runnable {
    final NewAccessoryActivity activity;
    private final String docId;

    NewAccessoryFetchTask(final NewAccessoryActivity activity, final String docId) {
        this.activity = activity;
        this.docId = docId;
    }

    @Override
    public final void run() {
        Message msg = activity.messageHandler.obtainMessage();
        // docId is not part of the URL; it is only carried along to handleQueryResult so the
        // result can be tied to that document.
        String url = ApiUrls.buildFlag37Url(activity.contractUrl, "",
                activity.userId);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.messageHandler.sendMessage(msg);
        } else {
            String result = HttpClient.sendRequest(url,
                    null);
            activity
                    .handleQueryResult(result, docId, 2);
        }
    }
}
