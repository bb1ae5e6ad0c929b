package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Background job that downloads one document; its results reach the UI only through
 * activity.handler.
 */
final class DocumentDownloadTask implements Runnable {
    private final String docId;
    private final String docName;
    private final String xmlDoc;
    private final String folder;
    private final String tag;
    final ContractDownLoadManageActivity activity;

    DocumentDownloadTask(final ContractDownLoadManageActivity activity, final String docId,
            final String docName, final String folder, final String xmlDoc, final String tag) {
        this.activity = activity;
        this.docId = docId;
        this.docName = docName;
        this.folder = folder;
        this.xmlDoc = xmlDoc;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // 下载合同
        final Message message = activity.handler.obtainMessage();
        // pageCount is read once when the task runs, so rows removed before then are reflected in
        // the value sent, and the URL and the body carry the same value.
        final String pageCount = String.valueOf(activity.pageCount);
        final String url = ApiUrls.buildContractApi313Url(activity.conUrl, docId, docName, folder,
                pageCount);
        // An empty URL posts code 7 (no_url) and no request is made.
        if (AppUtils.isEmpty(url)) {
            message.what = 7;
            activity.handler.sendMessage(message);
        } else {
            // Only xmlDoc is encoded by ContractXmlParser; the other fields go into the request as
            // given.
            final byte[] param = SignRequestBuilder.buildPageStatusXml(docId, docName,
                    ContractXmlParser.encodeBase64Utf8(xmlDoc), folder, pageCount);
            final String respone = HttpClient.sendRequest(url, param);
            // The response, even an empty one, goes to handleResponse with 4 and tag; this
            // path posts no message itself.
            ContractDownLoadManageActivity.handleResponse(activity, respone, docId, 4, tag, "", "");
        }
    }
}
