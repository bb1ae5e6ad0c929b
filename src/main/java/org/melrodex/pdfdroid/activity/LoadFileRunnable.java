/*
 * Background job that downloads a document for FileSignatureActivity. It builds the download URL
 * from the connection URL and path, and posts code 7 and stops if that URL is empty. Otherwise it
 * hands the reply, path, module and type 2 to handleResponse.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class LoadFileRunnable implements Runnable {

    final FileSignatureActivity activity;

    private final String path;

    private final String module;

    LoadFileRunnable(FileSignatureActivity activity, String path, String module) {
        this.activity = activity;
        this.path = path;
        this.module = module;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage();
        String loadFileUrl = ApiUrls.buildDocumentApi206Url(activity.connectionUrl, path);
        if (AppUtils.isEmpty(loadFileUrl)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
            return;
        }
        // The request carries a null body; the path travels only in the URL.
        String fileXml = HttpClient.sendRequest(loadFileUrl, null);
        FileSignatureActivity.handleResponse(activity, fileXml, path, module, 2, "", "");
    }
}
