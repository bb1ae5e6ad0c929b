/*
 * Requests one page of results of a given type, using the activity's serverUrl, userId and
 * currentPage. The reply goes to ContractDownLoadBaseActivity.handleResponse with code 3 and the
 * caller's tag, and only a URL-building failure is reported directly, as code 7.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class OrgRequestTask implements Runnable {

    OrgRequestTask(ContractDownLoadBaseActivity activity, String type, String postString, String userId, String tag) {
        this.activity = activity;
        this.type = type;
        this.postString = postString;
        this.userId = userId;
        this.tag = tag;
    }

    public final void run() {
        Message msg = activity.handler.obtainMessage();
        // currentPage is read at run time and becomes a decimal string for both the URL and the
        // XML body, e.g. page 2 gives "2".
        String s = ApiUrls.buildContractApi304Url(activity.serverUrl, activity.userId, type, postString, (new StringBuilder()).append(activity.currentPage).toString());
        if (AppUtils.isEmpty(s)) {
            msg.what = 7;
            activity.handler.sendMessage(msg);
        } else {
            // Two user ids meet here: the activity's is passed as is, while the constructor's
            // userId is Base64-encoded as UTF-8 first.
            String s1 = HttpClient.sendRequest(s, SignRequestBuilder.buildPageSignXml(type, activity.userId, ContractXmlParser.encodeBase64Utf8(userId), postString, (new StringBuilder()).append(activity.currentPage).toString()));
            ContractDownLoadBaseActivity.handleResponse(activity, s1, "", 3, type, tag);
        }
    }

    private final String postString;
    private final String tag;
    final ContractDownLoadBaseActivity activity;
    private final String type;
    private final String userId;
}
