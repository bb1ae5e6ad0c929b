package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Requests accessory information for a document and passes the result to the activity.
 */
class FolwLoadTask implements Runnable {
    final AccessoryFolwManageActivity activity;
    private final String docId;

    FolwLoadTask(AccessoryFolwManageActivity activity, String docId) {
        this.activity = activity;
        this.docId = docId;
    }

    /**
     * An empty URL posts code 7. Otherwise the reply goes to dispatchResult with code 2 and docId.
     */
    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        String url = ApiUrls.buildAttachmentApi406Url(activity.conUrl, docId);
        if (AppUtils.isEmpty(url)) {
            message.what = 7;
            activity.handler.sendMessage(message);
        } else {
            String xmlDocment = HttpClient.sendRequest(url, null);
            AccessoryFolwManageActivity.dispatchResult(activity, xmlDocment, docId, 2, "");
        }
    }
}
