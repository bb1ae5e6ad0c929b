/*
 * Checks external storage before any network work, then builds the 315 URL from conUrl, userId,
 * docId and the current pageCount and sends it with no body. A non-empty URL leads to
 * handleResponse with docName in the second slot and docId in the sixth. Otherwise it posts 7, and
 * a missing mount posts 10 to the activity's handler.
 */
package org.melrodex.contractdroid.activity;

import android.os.Bundle;
import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Requests the file response for docId and hands it to handleResponse with 5.
 */
final class DocumentStatusTask implements Runnable {
    private final String docId;
    private final String docName;
    final ContractDownLoadManageActivity activity;

    DocumentStatusTask(final ContractDownLoadManageActivity activity,
            final String docId, final String docName) {
        this.activity = activity;
        this.docId = docId;
        this.docName = docName;
    }

    @Override
    public final void run() {
        // 无 SD 卡时提示
        if (SignRequestBuilder.isExternalStorageMounted()) {
            final Message message = activity.handler.obtainMessage();
            final Bundle bundle = new Bundle();
            // Same URL as DocumentFileDownloadTask; only the code given to handleResponse
            // differs.
            final String url = ApiUrls.buildContractApi315Url(activity.conUrl, activity.userId, docId,
                    String.valueOf(activity.pageCount));
            if (AppUtils.isEmpty(url)) {
                message.what = 7;
                activity.handler.sendMessage(message);
            } else {
                // A null body is passed, so the URL alone carries the request's values.
                final String respone = HttpClient.sendRequest(url, null);
                ContractDownLoadManageActivity.handleResponse(activity, respone, docName, 5,
                        "", docId, "");
            }

        } else {
            // A new message is obtained here because the one above exists only inside the mounted
            // branch.
            final Message message = activity.handler.obtainMessage();
            message.what = 10;
            activity.handler.sendMessage(message);
        }
    }
}
