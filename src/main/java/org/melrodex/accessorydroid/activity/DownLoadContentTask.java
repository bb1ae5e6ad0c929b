package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Requests accessory information for a document and passes the result to the activity.
 */
class DownLoadContentTask implements Runnable {
    final AccessoryDownLoadManageActivity activity;
    private final String docId;

    DownLoadContentTask(AccessoryDownLoadManageActivity activity, String docId) {
        this.activity = activity;
        this.docId = docId;
    }

    /**
     * An empty URL posts code 7. Otherwise the request is sent with a null body, and the reply
     * goes to handleResponse with code 4 and docId in two places.
     */
    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        String url = ApiUrls.buildAttachmentApi406Url(activity.connectionUrl, docId);
        if (AppUtils.isEmpty(url)) {
            message.what = 7;
            activity.handler.sendMessage(message);
        } else {
            String xmlDocment = HttpClient.sendRequest(url, null);
            AccessoryDownLoadManageActivity.handleResponse(activity, xmlDocment, docId, 4, "", docId);
        }
    }
}
