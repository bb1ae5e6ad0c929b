/*
 * Checks that external storage is mounted, then builds the 315 URL from the activity's conUrl,
 * userId, this docId and the current pageCount, sends it with no body and passes the reply to
 * handleResponse. Failures before the request go straight to the activity's handler: 7 when no URL
 * was built and 10 when storage is missing, which DownloadMessageHandler shows as the no_url and
 * no_sdcard hints.
 */
package org.melrodex.contractdroid.activity;

import android.os.Bundle;
import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Same request as DocumentStatusTask, but the response is handed on with 2 instead of 5, so only
 * handleResponse treats the two differently.
 */
final class DocumentFileDownloadTask implements Runnable {
    private final String docId;
    private final String docName;
    final ContractDownLoadManageActivity activity;

    DocumentFileDownloadTask(final ContractDownLoadManageActivity activity,
            final String docId, final String docName) {
        this.activity = activity;
        this.docId = docId;
        this.docName = docName;
    }

    @Override
    public final void run() {
        // 下载合同文件，无 SD 卡时提示
        if (SignRequestBuilder.isExternalStorageMounted()) {
            final Message message = activity.handler.obtainMessage();
            final Bundle bundle = new Bundle();
            // pageCount is read when the task runs, so a row removed by an earlier code-2 message
            // lowers the value sent.
            final String url = ApiUrls.buildContractApi315Url(activity.conUrl, activity.userId, docId,
                    String.valueOf(activity.pageCount));
            if (AppUtils.isEmpty(url)) {
                message.what = 7;
                activity.handler.sendMessage(message);
            } else {
                final String respone = HttpClient.sendRequest(url, null);
                // docName takes the second slot and docId the sixth, while the tag and extra slots
                // stay empty.
                ContractDownLoadManageActivity.handleResponse(activity, respone, docName, 2,
                        "", docId, "");
            }

        } else {
            final Message message = activity.handler.obtainMessage();
            message.what = 10;
            activity.handler.sendMessage(message);
        }
    }
}
