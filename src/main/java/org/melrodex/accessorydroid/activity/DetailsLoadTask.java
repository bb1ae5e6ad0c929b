/*
 * Background job that, when external storage is mounted, fetches the sign data for docId with a
 * bodiless request and hands the reply to AccessoryDownLoadDetailsActivity.handleTaskResult.
 * Unmounted storage and a null or empty URL both post message 10 to the activity's handler.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class DetailsLoadTask implements Runnable {
    final AccessoryDownLoadDetailsActivity activity;
    private final String docId;

    DetailsLoadTask(final AccessoryDownLoadDetailsActivity activity, final String docId) {
        this.activity = activity;
        this.docId = docId;
    }

    @Override
    public final void run() {
        if (SignRequestBuilder.isExternalStorageMounted()) {
            Message msg = activity.handler.obtainMessage();
            String getUrl = ApiUrls.buildFlag65SignUrl(docId);
            // Both null and empty are rejected, so no request is sent without an address.
            if (getUrl != null && !"".equals(getUrl)) {
                String result = HttpClient.sendRequest(getUrl, null);
                AccessoryDownLoadDetailsActivity
                        .handleTaskResult(activity, result);
            } else {
                msg.what = 10;
                activity.handler.sendMessage(msg);
            }
        } else {
            Message msg = activity.handler.obtainMessage();
            msg.what = 10;
            activity.handler.sendMessage(msg);
        }
    }
}
