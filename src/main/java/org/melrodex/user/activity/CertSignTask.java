/*
 * Builds the endpoint from activity.conUrl and Base64-encodes the three string parts as UTF-8. It
 * wraps them with SignRequestBuilder.buildChangePasswordXml, sends them through HttpClient, and
 * passes the response to UserFunctionActivity.handleResult with code 5.
 */
package org.melrodex.user.activity;

import android.os.Message;

import org.melrodex.pdfdroid.network.HttpClient;

final class CertSignTask implements Runnable {
    final UserFunctionActivity activity;

    private final String keyPart;

    private final String ivPart;

    private final String dataPart;

    CertSignTask(UserFunctionActivity activity, String keyPart,
                 String ivPart, String dataPart) {
        this.activity = activity;
        this.keyPart = keyPart;
        this.ivPart = ivPart;
        this.dataPart = dataPart;
    }

    @Override
    public final void run() {
        String signUrl = org.melrodex.pdfdroid.url.ApiUrls.buildUserInfo112Url(activity.conUrl);
        // An empty URL aborts before any encoding or request, posting message code 6 to the
        // activity's handler.
        if (org.melrodex.pdfdroid.analysis.AppUtils.isEmpty(signUrl)) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;
            activity.handler.sendMessage(msg);
            return;
        }

        String encodedKey = org.melrodex.pdfdroid.analysis.ContractXmlParser.encodeBase64Utf8(keyPart);
        String encodedNewIv = org.melrodex.pdfdroid.analysis.ContractXmlParser.encodeBase64Utf8(ivPart);
        String encodedData = org.melrodex.pdfdroid.analysis.ContractXmlParser.encodeBase64Utf8(dataPart);
        byte[] requestData = org.melrodex.pdfdroid.analysis.SignRequestBuilder
                .buildChangePasswordXml(encodedKey, encodedNewIv, encodedData);
        String response = HttpClient.sendRequest(signUrl, requestData);
        // The response is passed on without any check here; handling it, including an empty one,
        // is left to handleResult.
        UserFunctionActivity.handleResult(activity, response, 5, null, "");
    }
}
