/*
 * Fetches one pending contract's details on a worker thread. It builds the 314 URL from the server
 * URL and contract id, sends a request with no body, and passes the reply to
 * PendingContractListController.handleResult as type 4, which posts the raw XML and contract id as
 * what 4. An empty URL gives what 7 instead.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class PendingContractDetailTask implements Runnable {
    final PendingContractListController controller;
    private final String contractId;

    PendingContractDetailTask(PendingContractListController controller, String contractId) {
        this.controller = controller;
        this.contractId = contractId;
    }

    @Override
    public final void run() {
        Message msg = controller.handler.obtainMessage();
        String url = ApiUrls.buildContractApi314Url(controller.conUrl, contractId);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            controller.handler.sendMessage(msg);
            return;
        }
        String result = HttpClient.sendRequest(url, null);
        PendingContractListController.handleResult(controller, result, contractId, 4, "", "");
    }
}
