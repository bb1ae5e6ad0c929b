/*
 * Background job that sends a signing request for FileSignatureActivity. It builds the URL from
 * the connection URL, user id, path, module and type, and posts code 7 and stops if that URL is
 * empty. Otherwise it Base64-encodes the file name, builds the page-tag XML and posts it. The
 * reply goes to handleResponse as type 1 with the path and docId.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class SignRequestRunnable implements Runnable {

    final FileSignatureActivity activity;

    private final String path;

    private final String module;

    private final int type;

    private final String fileName;

    private final String docId;

    SignRequestRunnable(FileSignatureActivity activity, String path, String module, int type, String fileName, String docId) {
        this.activity = activity;
        this.path = path;
        this.module = module;
        this.type = type;
        this.fileName = fileName;
        this.docId = docId;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage();
        // The type becomes its decimal string, for example 2 gives "2", and the same string goes
        // into both the URL and the XML body.
        String signUrl = ApiUrls.buildDocumentApi205Url(activity.connectionUrl, activity.userId, path, module, String.valueOf(type));
        if (AppUtils.isEmpty(signUrl)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
            return;
        }

        String encodedFileName = ContractXmlParser.encodeBase64Utf8(fileName);
        byte[] requestXml = SignRequestBuilder.buildPageTagXml(path, activity.userId, encodedFileName, module, String.valueOf(type));
        String signResult = HttpClient.sendRequest(signUrl, requestXml);
        // Unlike LoadFileRunnable, the path and module slots are empty here and the path is passed
        // in the later slot beside docId.
        FileSignatureActivity.handleResponse(activity, signResult, "", "", 1, path, docId);
    }
}
