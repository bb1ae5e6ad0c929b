/*
 * Fetches file-name suggestions for a text search. It posts docId, base64-encoded as UTF-8,
 * together with docName and the activity's downloadFilter to the flag-90 URL, parses names from
 * the reply and hands the list to the activity through sendFileNameList. An empty reply or a null
 * parse result ends the task with no further calls.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class DocumentListLoadTask implements Runnable {
    private final String docId;
    private final String docName;
    final ContractDownLoadManageActivity activity;

    DocumentListLoadTask(final ContractDownLoadManageActivity activity, final String docId,
            final String docName) {
        this.activity = activity;
        this.docId = docId;
        this.docName = docName;
    }

    @Override
    public final void run() {
        // 文本搜索，获取文件名列表
        final Message message = activity.handler.obtainMessage();
        // The flag-90 URL depends only on conUrl, and the search terms travel in the body.
        final String url = ApiUrls.buildFlag90Url(activity.conUrl);
        if (AppUtils.isEmpty(url)) {
            message.what = 6;
        } else {
            // Only docId is encoded; docName and downloadFilter are passed through unchanged.
            final byte[] param = SignRequestBuilder.buildDocumentStatusXml(
                    ContractXmlParser.encodeBase64Utf8(docId), docName, activity.downloadFilter);
            final String respone = HttpClient.sendRequest(url, param);
            if (!AppUtils.isEmpty(respone)) {
                final ArrayList<String> fileNameList = ContractXmlParser
                        .parseNames(respone);
                if (fileNameList != null) {
                    // Names reach the UI through sendFileNameList; this task touches no views
                    // itself.
                    ContractDownLoadManageActivity.sendFileNameList(activity, fileNameList);
                }
            }
        }
    }
}
