/*
 * Builds the flag-50 URL for docId from the activity's conUrl, sends it with no body and passes
 * the reply on. If no URL results, it posts 7 to the activity's handler and makes no request.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Requests one document's content and hands it to handleResponse with 1 and extra.
 */
final class DocumentListFetchTask implements Runnable {
    private final String docId;
    private final String docName;
    private final String extra;
    final ContractDownLoadManageActivity activity;

    DocumentListFetchTask(final ContractDownLoadManageActivity activity, final String docId,
            final String docName, final String extra) {
        this.activity = activity;
        this.docId = docId;
        this.docName = docName;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // 获取合同内容
        final Message message = activity.handler.obtainMessage();
        final String url = ApiUrls.buildFlag50Url(activity.conUrl, docId, "");
        if (AppUtils.isEmpty(url)) {
            message.what = 7;
            activity.handler.sendMessage(message);
        } else {
            final String respone = HttpClient.sendRequest(url, null);
            // docName takes the second slot, docId the sixth and extra the last, while the tag
            // slot is left empty.
            ContractDownLoadManageActivity.handleResponse(activity, respone, docName, 1,
                    "", docId, extra);
        }
    }
}
