package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Requests status details for a document and passes the result to the activity.
 */
class DownLoadDetailTask implements Runnable {
    final AccessoryDownLoadManageActivity activity;
    private final String docId;
    private final String docName;
    private final String token;
    private final String folder;
    private final String contractId;

    DownLoadDetailTask(AccessoryDownLoadManageActivity activity, String docId, String docName, String contractId, String token, String folder) {
        this.activity = activity;
        this.docId = docId;
        this.docName = docName;
        this.contractId = contractId;
        this.token = token;
        this.folder = folder;
    }

    /**
     * Results reach the UI only through activity.handler. An empty URL posts code 7 (URL error)
     * and sends no request.
     */
    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        // pageSize is read once here and the same value is used for the URL and the request body.
        String pageSize = String.valueOf(activity.pageSize);
        String url = ApiUrls.buildAttachmentApi409Url(activity.connectionUrl, docId, docName, contractId, pageSize);
        if (AppUtils.isEmpty(url)) {
            message.what = 7;
            activity.handler.sendMessage(message);
        } else
        {
        // The token is Base64-encoded from UTF-8 before it goes into the XML. The other values are
        // passed unchanged.
        byte[] request = SignRequestBuilder.buildPageStatusXml(docId, docName, ContractXmlParser.encodeBase64Utf8(token), contractId, pageSize);
        String xmlDocment = HttpClient.sendRequest(url, request);
        // The reply goes to handleResponse with code 5, together with this task's docId and folder.
        AccessoryDownLoadManageActivity.handleResponse(activity, xmlDocment, docId, 5, folder, "");
        }
    }
}
