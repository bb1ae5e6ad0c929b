/*
 * Background job for the password change. It builds the request URL from the activity's server
 * address, encodes three inputs into an XML request, sends it, and passes the raw reply to
 * ChangePassActivity.handleChangePassResult. When the URL is empty, it posts code 6 to the
 * activity's handler instead, which ChangePassHandler shows as a no-URL hint.
 */
package org.melrodex.user.activity;

import android.os.Message;

import org.melrodex.gestures.GestureDigest;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class ChangePassRunnable implements Runnable {
    private final String username;
    private final String first;
    private final String second;
    final ChangePassActivity activity;

    ChangePassRunnable(ChangePassActivity activity, String username, String first, String password) {
        this.activity = activity;
        this.username = username;
        this.first = first;
        this.second = password;
    }

    @Override
    public final void run() {
        String url = ApiUrls.buildUserInfo112Url(activity.conUrl);
        if (AppUtils.isEmpty(url)) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;
            activity.handler.sendMessage(msg);
            return;
        }
        // This is set before the request is sent, so ChangePassHandler can read unusedText when
        // the result arrives. It is set even if the request later fails.
        activity.unusedText = username;
        // first is Base64-encoded as is, while second and username are MD5-hashed to hex before
        // Base64 encoding.
        byte[] sendXml = SignRequestBuilder.buildChangePasswordXml(
            ContractXmlParser.encodeBase64Utf8(first),
            ContractXmlParser.encodeBase64Utf8(GestureDigest.md5Hex(second)),
            ContractXmlParser.encodeBase64Utf8(GestureDigest.md5Hex(username)));
        String response = HttpClient.sendRequest(url, sendXml);
        ChangePassActivity.handleChangePassResult(activity, response);
    }
}
