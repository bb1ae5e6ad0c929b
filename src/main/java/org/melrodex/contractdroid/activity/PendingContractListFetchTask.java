/*
 * Fetches one page of the pending list on a worker thread. It builds the 303 URL from the server
 * URL alone and posts a request XML built from the encoded xmlData, status, contractType and the
 * controller's requestPage. The reply goes to PendingContractListController.handleResult as type
 * 5, which forwards it as what 3.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class PendingContractListFetchTask implements Runnable {
    final PendingContractListController controller;
    private final String xmlData;
    private final String status;
    private final String contractType;
    private final String docId;

    PendingContractListFetchTask(PendingContractListController controller, String xmlData, String status, String contractType, String docId) {
        this.controller = controller;
        this.xmlData = xmlData;
        this.status = status;
        this.contractType = contractType;
        this.docId = docId;
    }

    @Override
    public final void run() {
        Message msg = controller.handler.obtainMessage();
        String url = ApiUrls.buildContractApi303Url(controller.conUrl);
        // An empty URL ends the run with what 7 and no request.
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            controller.handler.sendMessage(msg);
            return;
        }
        String enXml = ContractXmlParser.encodeBase64Utf8(xmlData);
        byte[] requestXml = SignRequestBuilder.buildDocumentTagXml(enXml, status, contractType, String.valueOf(controller.requestPage));
        String result = HttpClient.sendRequest(url, requestXml);
        // docId becomes handleResult's status argument and comes back in the what 3 bundle.
        PendingContractListController.handleResult(controller, result, "", 5, docId, "");
    }
}
