/*
 * Looks up one contract's details by building the 314 URL from the activity's conUrl and docId,
 * sending it with no body and handing the reply to handleResponse with 3. When no URL can be
 * built, it posts 7 to the activity's handler instead.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class DocumentInfoTask implements Runnable {
    private final String docId;
    final ContractDownLoadManageActivity activity;

    DocumentInfoTask(ContractDownLoadManageActivity activity2, String docId2) {
        activity = activity2;
        this.docId = docId2;
    }

    @Override
    public void run() {
        // 查询合同详细信息
        final Message msg = activity.handler.obtainMessage();
        final String url = ApiUrls.buildContractApi314Url(activity.conUrl, this.docId);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
        } else {
            final String respone = HttpClient.sendRequest(url, null);
            // docId fills both the second and the sixth slots here.
            ContractDownLoadManageActivity.handleResponse(this.activity, respone, this.docId, 3, "",
                    this.docId, "");
        }
    }
}
