/*
 * Posts the Base64-encoded content with the user id and an empty third field to a fixed URL. It
 * parses document names out of the reply and passes the list to the activity. Unlike the sibling
 * tasks, it never calls handleDocumentResponse.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

import java.util.ArrayList;

/**
 * Fetches document names for the base64 (UTF-8) content and hands them straight to
 * sendFileNameList.
 */
final class ManageNameListTask implements Runnable {

    ManageNameListTask(NewContractManageActivity activity, String content, String userId) {
        this.activity = activity;
        this.content = content;
        this.userId = userId;
    }

    public final void run() {
        Message msg = activity.messageHandler.obtainMessage();
        String s = ApiUrls.buildFlag88Url(activity.contractUrl);
        if (AppUtils.isEmpty(s)) {
            msg.what = 6;
        } else {
            String s1 = HttpClient.sendRequest(s, SignRequestBuilder.buildDocumentStatusXml(ContractXmlParser.encodeBase64Utf8(content), userId, ""));
            // An empty reply, or parseNames returning null, ends the task with no message, so the
            // activity sees no result rather than an error.
            if (!AppUtils.isEmpty(s1)) {
                ArrayList items = ContractXmlParser.parseNames(s1);
                if (items != null) {
                    // An empty list is still delivered; only null is filtered out.
                    NewContractManageActivity.sendFileNameList(activity, items);
                }
            }
        }
    }

    final NewContractManageActivity activity;
    private final String content;
    private final String userId;
}
