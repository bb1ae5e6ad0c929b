/*
 * Requests the list of names for one document path. It builds the request URL from the activity's
 * conUrl, posts an XML body holding the encoded path and the account, and parses names out of the
 * reply. Only a non-empty reply that parses to a non-null list reaches the activity, through
 * sendFileNameList.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class FileFlowListTask implements Runnable {
    final FileFlowManageActivity activity;
    private final String path;
    private final String account;

    FileFlowListTask(FileFlowManageActivity activity, String path, String account) {
        this.activity = activity;
        this.path = path;
        this.account = account;
    }

    @Override
    public void run() {
        Message msg = this.activity.handler.obtainMessage();
        String url = ApiUrls.buildFlag86Url(this.activity.conUrl);
        if (AppUtils.isEmpty(url)) {
            msg.what = 6;
        } else {
            // The path is Base64-encoded from UTF-8 before it goes into the XML, and the builder's
            // third argument is passed as an empty string.
            byte[] body = SignRequestBuilder.buildDocumentStatusXml(ContractXmlParser.encodeBase64Utf8(this.path), this.account, "");
            String response = HttpClient.sendRequest(url, body);
            if (!AppUtils.isEmpty(response)) {
                ArrayList fileNames = ContractXmlParser.parseNames(response);
                if (fileNames != null) {
                    FileFlowManageActivity.sendFileNameList(this.activity, fileNames);
                }
            }
        }
    }
}
