package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * The Class ContractSearchTask.
 */
final class ContractSearchTask implements Runnable {
    /**
     * The xml doc.
     */
    private final String xmlDoc;

    /**
     * The status.
     */
    private final String status;

    /**
     * The edit text data.
     */
    private final String editTextData;

    /**
     * The last page.
     */
    private final String lastPage;

    /**
     * The activity.
     */
    final ContractFolwManageActivity activity;

    /**
     * Instantiates a new contract search task.
     *
     * @param activity     the activity
     * @param xmlDoc       the xml doc
     * @param status       the status
     * @param editTextData the edit text data
     * @param lastPage     the last page
     */
    ContractSearchTask(final ContractFolwManageActivity activity, final String xmlDoc, final String status,
                       final String editTextData, final String lastPage) {
        this.activity = activity;
        this.xmlDoc = xmlDoc;
        this.status = status;
        this.editTextData = editTextData;
        this.lastPage = lastPage;
    }

    @Override
    public void run() {
        final Message msg = activity.handler.obtainMessage();
        final String url = ApiUrls.buildContractApi316Url(activity.conUrl);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
        } else {
            // The document is Base64-encoded from UTF-8 before being embedded in the request XML.
            // The activity's pageSize is sent as its string value.
            final String xml = ContractXmlParser.encodeBase64Utf8(xmlDoc);
            final byte[] paramXml = SignRequestBuilder.buildDocumentTagXml(xml, status, editTextData, String.valueOf(activity.pageSize));
            final String data = HttpClient.sendRequest(url, paramXml);
            // Request type 1 with no document id. lastPage is forwarded with the reply.
            activity.dispatchResponse(data, "", 1, lastPage);
        }

    }
}
