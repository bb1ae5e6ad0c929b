/*
 * Background job that asks the server for the names matching a contract id and user, and hands the
 * parsed list to NewAccessoryManageActivity.sendFileNameList. The request body carries the
 * Base64-encoded contract id, the user id and an empty third field.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class AccessoryListLoadTask implements Runnable {
    final NewAccessoryManageActivity activity;
    private final String contractId;
    private final String userId;

    AccessoryListLoadTask(final NewAccessoryManageActivity activity, final String contractId, final String userId) {
        this.activity = activity;
        this.contractId = contractId;
        this.userId = userId;
    }

    @Override
    public final void run() {
        Message msg = activity.mHandler.obtainMessage();
        String url = ApiUrls.buildFlag92Url(activity.conUrl);
        if (AppUtils.isEmpty(url)) {
            msg.what = 6;
        } else {
            byte[] postBytes = SignRequestBuilder
                    .buildDocumentStatusXml(
                            ContractXmlParser.encodeBase64Utf8(contractId),
                            userId, "");
            String resultString = HttpClient.sendRequest(
                    url, postBytes);
            // An empty reply, or a reply that parseNames turns into null, ends the job without
            // handing anything back to the activity.
            if (!AppUtils.isEmpty(resultString)) {
                ArrayList resultList = ContractXmlParser.parseNames(resultString);
                if (resultList != null) {
                    NewAccessoryManageActivity
                            .sendFileNameList(activity, resultList);
                }
            }
        }
    }
}
