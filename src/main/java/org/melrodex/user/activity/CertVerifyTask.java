/*
 * Builds a login request from the key and IV strings plus the device UUID, posts it to the
 * endpoint derived from activity.conUrl, and passes the reply to UserFunctionActivity.handleResult
 * with code 2. Two early exits report through the handler instead: message code 6 when the URL is
 * empty, and code 25 when the request body is null or empty.
 */
package org.melrodex.user.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;

final class CertVerifyTask implements Runnable {


    final UserFunctionActivity activity;

    private final String keyHex;

    private final String ivHex;

    CertVerifyTask(UserFunctionActivity activity, String keyHex, String ivHex) {
        this.activity = activity;
        this.keyHex = keyHex;
        this.ivHex = ivHex;
    }


    @Override
    public final void run() {
        // The device UUID is read before the URL check, so it is fetched even when the request is
        // abandoned.
        String deviceIdiom = AppUtils.getDeviceUuid(activity);
        String verifyUrl = org.melrodex.pdfdroid.url.ApiUrls.buildFlag76Url(activity.conUrl);

        if (AppUtils.isEmpty(verifyUrl)) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;
            activity.handler.sendMessage(msg);
            return;
        }
        // 编码请求参数
        String encodedKey = ContractXmlParser.encodeBase64Utf8(keyHex);
        String encodedIv = ContractXmlParser.encodeBase64Utf8(ivHex);

        byte[] requestData = SignRequestBuilder.buildLoginXml(encodedKey, encodedIv, deviceIdiom);

        if (requestData == null || requestData.length <= 0) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 25;
            activity.handler.sendMessage(msg);
            return;
        }

        String response = HttpClient.sendRequest(verifyUrl, requestData);
        UserFunctionActivity.handleResult(activity, response, 2, null, "");
    }
}
