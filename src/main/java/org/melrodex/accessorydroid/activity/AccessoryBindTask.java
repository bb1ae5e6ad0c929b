/*
 * Background job that posts a document tag request for one contract and hands the server reply to
 * NewAccessoryManageActivity. It reads the activity's conUrl and lastPage when it runs, not when
 * it is built, so the values current at that moment go into the request. If the built URL is
 * empty, the job ends with message 7 on mHandler. Otherwise the reply, an empty state string, code
 * 3 and editText go to sendResultMessage.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class AccessoryBindTask implements Runnable {
    final NewAccessoryManageActivity activity;
    private final String contractId;
    private final String userId;
    private final String status;
    private final String editText;

    AccessoryBindTask(final NewAccessoryManageActivity activity, final String contractId, final String userId, final String status, final String editText) {
        this.activity = activity;
        this.contractId = contractId;
        this.userId = userId;
        this.status = status;
        this.editText = editText;
    }

    @Override
    public final void run() {
        // The message is sent only on the empty-URL branch; the other branch reports through
        // sendResultMessage.
        Message msg = activity.mHandler.obtainMessage();
        String url = ApiUrls.buildAttachmentApi401Url(
                activity.conUrl);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;                        // 获取url或者urlHost错误
            activity.mHandler.sendMessage(msg);
        } else {
            // The contract id is Base64-encoded as UTF-8 before it goes into the request body,
            // while userId, status and the page number go in as given.
            String result = HttpClient
                    .sendRequest(
                            url,
                            SignRequestBuilder
                                    .buildDocumentTagXml(
                                            ContractXmlParser.encodeBase64Utf8(contractId),
                                            userId, status,
                                            String.valueOf(activity.lastPage)));
            String contractState = "";
            NewAccessoryManageActivity
                    .sendResultMessage(activity, result, contractState, 3,
                            editText);
        }
    }
}
