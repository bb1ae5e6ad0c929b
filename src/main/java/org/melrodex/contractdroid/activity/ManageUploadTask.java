/*
 * Uploads a document's info for the manage screen. It checks that external storage is mounted,
 * builds the upload URL from contractUrl, posts the XML body and hands the reply on in mode 1. A
 * failed check is reported as a handler message instead.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class ManageUploadTask implements Runnable {
    ManageUploadTask(NewContractManageActivity activity, String docId,
            String docName, String docType, String endTime, String operator, String serverUrl) {
        this.activity = activity;
        this.docId = docId;
        this.docName = docName;
        this.docType = docType;
        this.endTime = endTime;
        this.operator = operator;
        this.serverUrl = serverUrl;
    }

    public final void run() {
        // Without mounted storage nothing is sent, and message 10 is posted instead.
        if(SignRequestBuilder.isExternalStorageMounted()){
            Message msg = activity.messageHandler.obtainMessage();
            // The URL is checked before the XML is built, so an empty URL costs no XML work and
            // posts message 7.
            String url = ApiUrls.buildContractApi302Url(activity.contractUrl);
            if (AppUtils.isEmpty(url)) {
                msg.what = 7;
                activity.messageHandler.sendMessage(msg);
            } else {
                // The operator and serverUrl given to the constructor fill the fifth and seventh
                // XML arguments, with an empty string between them.
                byte[] xmlBytes = SignRequestBuilder.buildDocumentInfoXml(docId, docName, docType, endTime, operator, "", serverUrl);
                String result = HttpClient.sendRequest(url, xmlBytes);
                // handleResultCode receives an empty contract name and runs on the thread running
                // this task.
                NewContractManageActivity.handleResultCode(activity, result, "", 1);
            }
        }else{
            Message msg = activity.messageHandler.obtainMessage();
            msg.what = 10;
            activity.messageHandler.sendMessage(msg);
        }
    }

    final NewContractManageActivity activity;
    private final String docId;
    private final String docName;
    private final String docType;
    private final String endTime;
    private final String operator;
    private final String serverUrl;

}
