/*
 * Background job that, when external storage is mounted, posts the accessory's document info to
 * the attachment endpoint and hands the reply to NewAccessoryActivity.handleQueryResult with an
 * empty id and code 1. If storage is not mounted it posts message 10, and if the URL is empty it
 * posts message 7.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class NewAccessorySubmitTask implements Runnable {
    final NewAccessoryActivity activity;
    private final String loginName;
    private final String password;
    private final String moduleName;
    private final String serverUrl;
    private final String contractText;

    NewAccessorySubmitTask(final NewAccessoryActivity activity, final String loginName, final String password, final String moduleName, final String serverUrl, final String contractText) {
        this.activity = activity;
        this.loginName = loginName;
        this.password = password;
        this.moduleName = moduleName;
        this.serverUrl = serverUrl;
        this.contractText = contractText;
    }

    @Override
    public final void run() {
        if (SignRequestBuilder.isExternalStorageMounted()) {
            String csignerStr = "";
            Message msg = activity.messageHandler.obtainMessage();
            // The body is built from the constructor values plus the activity's current docId and
            // an empty signer string. It is built before the URL check, so it goes unused when the
            // URL is empty.
            byte[] bytes = SignRequestBuilder
                    .buildDocumentInfoXml(loginName, password, moduleName, serverUrl, contractText, activity.docId,
                            csignerStr);
            String url = ApiUrls.buildAttachmentApi404Url(
                    activity.contractUrl);
            if (AppUtils.isEmpty(url)) {
                msg.what = 7;
                activity.messageHandler.sendMessage(msg);
            } else {
                String result = HttpClient.sendRequest(
                        url, bytes);
                activity
                        .handleQueryResult(result, "", 1);
            }
        } else {
            Message msg = activity.messageHandler.obtainMessage();
            msg.what = 10;
            activity.messageHandler.sendMessage(msg);
        }
    }
}
