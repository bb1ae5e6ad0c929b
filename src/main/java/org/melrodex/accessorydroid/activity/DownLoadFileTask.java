/*
 * Runs one attachment download request for a document as a Runnable. When external storage is
 * mounted, it sends the request and hands the raw reply to
 * AccessoryDownLoadManageActivity.handleResponse. Otherwise it posts code 10, which
 * DownLoadManageHandler shows as a no-storage hint.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Requests a document download when external storage is available.
 */
class DownLoadFileTask implements Runnable {
    final AccessoryDownLoadManageActivity activity;
    private final String docId;
    private final String docName;

    DownLoadFileTask(AccessoryDownLoadManageActivity activity, String docId, String docName) {
        this.activity = activity;
        this.docId = docId;
        this.docName = docName;
    }

    @Override
    public void run() {
        // Storage is checked before any network call, so no request is sent when it is absent.
        if (SignRequestBuilder.isExternalStorageMounted()) {
            Message message = activity.handler.obtainMessage();
            // The URL combines the activity's userId with this task's docId. An empty URL posts
            // code 7.
            String url = ApiUrls.buildAttachmentApi410Url(activity.connectionUrl, activity.userId, docId);
            if (AppUtils.isEmpty(url)) {
                message.what = 7;
                activity.handler.sendMessage(message);
            } else {
                String xmlDocment = HttpClient.sendRequest(url, null);
                // Code 3 puts docName in the name slot and docId last; DownLoadPageTask sends the
                // same request with code 2 and an empty name.
                AccessoryDownLoadManageActivity.handleResponse(activity, xmlDocment, docName, 3, "", docId);
            }

        } else {
            Message message = activity.handler.obtainMessage();
            message.what = 10;
            activity.handler.sendMessage(message);
        }
    }
}
