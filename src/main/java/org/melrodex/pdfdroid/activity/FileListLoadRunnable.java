/*
 * Runs off the main thread to fetch file-name suggestions for FileSignatureActivity. It builds the
 * list URL from the activity's connection URL and Base64-encodes the path. It builds a status XML
 * request from the encoded path, the module and the activity's static signatureStatus, then posts
 * that request. The reply is parsed into names. Results reach the screen only through
 * FileSignatureActivity.sendFileNameList, not through the message obtained here.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class FileListLoadRunnable implements Runnable {

    final FileSignatureActivity activity;

    private final String path;

    private final String module;

    FileListLoadRunnable(FileSignatureActivity activity, String path, String module) {
        this.activity = activity;
        this.path = path;
        this.module = module;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage();
        String listUrl = ApiUrls.buildFlag85Url(activity.connectionUrl);
        if (AppUtils.isEmpty(listUrl)) {
            msg.what = 6;
        } else {
            String pathEnc = ContractXmlParser.encodeBase64Utf8(path);
            byte[] listXml = SignRequestBuilder.buildDocumentStatusXml(pathEnc, module, FileSignatureActivity.signatureStatus);
            String rawData = HttpClient.sendRequest(listUrl, listXml);
            // An empty reply or a null parse result ends the job without posting anything, so no
            // suggestions change.
            if (!AppUtils.isEmpty(rawData)) {
                ArrayList list = ContractXmlParser.parseNames(rawData);
                if (list != null) {
                    FileSignatureActivity.sendFileNameList(activity, list);
                }
            }
        }
    }
}
