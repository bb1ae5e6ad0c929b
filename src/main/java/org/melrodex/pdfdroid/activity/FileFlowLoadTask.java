/*
 * Fetches one document by path: an empty URL from ApiUrls is reported to the activity handler as
 * what 7; otherwise the request goes out with no body, and the reply, which may be empty, is
 * passed to handleResponse with the path and mode 1.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class FileFlowLoadTask implements Runnable {
    final FileFlowManageActivity activity;
    private final String path;

    FileFlowLoadTask(FileFlowManageActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        Message msg = this.activity.handler.obtainMessage();
        String url = ApiUrls.buildDocumentApi210AltUrl(this.activity.conUrl, this.path);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            this.activity.handler.sendMessage(msg);
            return;
        }

        String response = HttpClient.sendRequest(url, null);
        FileFlowManageActivity.handleResponse(this.activity, response, this.path, 1, "");
    }
}
