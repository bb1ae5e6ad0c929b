/*
 * Sends the paged document request. With a usable URL, it posts XML built from the encoded path,
 * the account, the secret and the activity's totalRecords, then hands the reply to handleResponse
 * in mode 2 with the tag and an empty path. An empty URL is reported to the handler as what 7
 * instead.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class FileFlowSignTask implements Runnable {
    final FileFlowManageActivity activity;
    private final String path;
    private final String account;
    private final String secret;
    private final String tag;

    FileFlowSignTask(FileFlowManageActivity activity, String path, String account, String secret, String tag) {
        this.activity = activity;
        this.path = path;
        this.account = account;
        this.secret = secret;
        this.tag = tag;
    }

    @Override
    public void run() {
        Message msg = this.activity.handler.obtainMessage();
        String url = ApiUrls.buildDocumentApi209Url(this.activity.conUrl);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            this.activity.handler.sendMessage(msg);
            return;
        }

        // totalRecords is read from the activity when run executes, not when the task is built, so
        // the body carries its value at send time.
        byte[] body = SignRequestBuilder.buildDocumentPageXml(ContractXmlParser.encodeBase64Utf8(this.path), this.account, this.secret, String.valueOf(this.activity.totalRecords));
        String response = HttpClient.sendRequest(url, body);
        FileFlowManageActivity.handleResponse(this.activity, response, "", 2, this.tag);
    }
}
