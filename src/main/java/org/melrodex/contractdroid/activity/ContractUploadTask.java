/*
 * Checks that external storage is mounted, then builds the upload body and URL and posts the body.
 * A failed storage check or an empty URL is reported as a handler message instead of a request.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Upload step for NewContractActivity: builds the document info XML and posts it to the upload
 * URL. The reply goes to handleServerResult in mode 1.
 */
final class ContractUploadTask implements Runnable {
    ContractUploadTask(NewContractActivity activity, String docId,
            String docName, String docType, String endTime, String keyId) {
        this.activity = activity;
        this.docId = docId;
        this.docName = docName;
        this.docType = docType;
        this.endTime = endTime;
        this.keyId = keyId;

    }

    public final void run() {
        // Without mounted storage nothing is built or sent, and message 10 is posted instead.
        if(SignRequestBuilder.isExternalStorageMounted()){
            Message msg = activity.h.obtainMessage();
            // The XML is built before the URL check, so it is built even when the URL turns out
            // empty. The last two arguments are fixed as "" and "0".
            byte[] xmlBytes = SignRequestBuilder.buildDocumentInfoXml(docId, docName, docType, endTime, keyId, "", "0");
            String url = ApiUrls.buildContractApi302Url(activity.serverUrl);
            if (AppUtils.isEmpty(url)) {
                // Message 7 marks an upload URL that could not be built.
                msg.what = 7;
                activity.h.sendMessage(msg);
            } else {
                String result = HttpClient.sendRequest(url, xmlBytes);
                // The reply is passed on in mode 1 with an empty contract name, on the thread
                // running this task.
                activity.handleServerResult(result,"",1);
            }
        }else{
            Message msg = activity.h.obtainMessage();
            msg.what = 10;
            activity.h.sendMessage(msg);
        }
    }

    final NewContractActivity activity;
    private final String docId;
    private final String docName;
    private final String docType;
    private final String endTime;
    private final String keyId;

}
