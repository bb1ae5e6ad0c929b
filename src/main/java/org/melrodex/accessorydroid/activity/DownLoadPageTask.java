package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Requests a document download when external storage is available.
 */
class DownLoadPageTask implements Runnable {
    final AccessoryDownLoadManageActivity activity;
    private final String docId;

    DownLoadPageTask(AccessoryDownLoadManageActivity activity, String docId) {
        this.activity = activity;
        this.docId = docId;
    }

    /**
     * Without mounted external storage, this posts code 10 and sends nothing.
     */
    @Override
    public void run() {
        if (SignRequestBuilder.isExternalStorageMounted()) {
            Message message = activity.handler.obtainMessage();
            // Same URL as DownLoadFileTask: the activity's userId plus this task's docId. An empty
            // URL posts code 7.
            String url = ApiUrls.buildAttachmentApi410Url(activity.connectionUrl, activity.userId, docId);
            if (AppUtils.isEmpty(url)) {
                message.what = 7;
                activity.handler.sendMessage(message);
            } else {
                String xmlDocment = HttpClient.sendRequest(url, null);
                // The reply goes to handleResponse with code 2 and an empty name.
                AccessoryDownLoadManageActivity.handleResponse(activity, xmlDocment, "", 2, "", docId);
            }

        } else {
            Message message = activity.handler.obtainMessage();
            message.what = 10;
            activity.handler.sendMessage(message);
        }
    }
}
