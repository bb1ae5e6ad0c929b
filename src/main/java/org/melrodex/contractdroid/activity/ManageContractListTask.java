/*
 * Submits a tagged document request built from the activity's contractUrl and contractCount plus
 * the caller's credentials. All reply handling is left to handleDocumentResponse, and only a
 * URL-building failure is reported directly, as code 7 on messageHandler.
 */
package org.melrodex.contractdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Posts the content, base64-encoded as UTF-8, with user id, password and contractCount. The reply
 * goes to handleDocumentResponse with code 5 and the tag.
 */
final class ManageContractListTask implements Runnable {

    ManageContractListTask(NewContractManageActivity activity, String content, String userId, String password, String tag) {
        this.activity = activity;
        this.content = content;
        this.userId = userId;
        this.password = password;
        this.tag = tag;
    }

    public final void run() {
        Message msg = activity.messageHandler.obtainMessage();
        String s = ApiUrls.buildContractApi303Url(activity.contractUrl);
        if (AppUtils.isEmpty(s)) {
            msg.what = 7;
            activity.messageHandler.sendMessage(msg);
        } else {
            // contractCount is read when run executes, not when the task is built, and becomes its
            // decimal string, e.g. 3 gives "3". Only content is Base64-encoded here; userId and
            // password are passed as given.
            String s1 = HttpClient.sendRequest(s, SignRequestBuilder.buildDocumentTagXml(ContractXmlParser.encodeBase64Utf8(content), userId, password, (new StringBuilder()).append(activity.contractCount).toString()));
            // The id argument is empty here, so the caller's tag is what travels with the reply.
            NewContractManageActivity.handleDocumentResponse(activity, s1, "", 5, tag);
        }
    }

    final NewContractManageActivity activity;
    private final String userId;
    private final String content;
    private final String password;
    private final String tag;
}
