/*
 * Downloads a pending contract's PDF on a worker thread. After checking external storage it builds
 * the 306 URL with the controller's statusCode, sends a request with no body, and passes the reply
 * to PendingContractListController.handleResult as type 2, which saves the PDF and posts what 6.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class PendingContractDownloadTask implements Runnable {
    final PendingContractListController controller;
    private final String contractId;
    private final String docId;

    PendingContractDownloadTask(PendingContractListController controller, String contractId, String docId) {
        this.controller = controller;
        this.contractId = contractId;
        this.docId = docId;
    }

    @Override
    public final void run() {
        if (SignRequestBuilder.isExternalStorageMounted() == true) {
            String url = ApiUrls.buildContractApi306Url(controller.conUrl, controller.userId, contractId, controller.statusCode);
            if (AppUtils.isEmpty(url)) {
                Message msg = controller.handler.obtainMessage();
                msg.what = 7;
                controller.handler.sendMessage(msg);
                return;
            }
            String result2 = HttpClient.sendRequest(url, null);
            // The docId field goes in as handleResult's isApprove argument and reaches the what 6
            // bundle under "isApprove".
            PendingContractListController.handleResult(controller, result2, contractId, 2, "", docId);
        } else {
            // Without a mounted SD card it posts what 10 and makes no request.
            Message msg = controller.handler.obtainMessage();
            msg.what = 10;
            controller.handler.sendMessage(msg);
        }
    }
}
