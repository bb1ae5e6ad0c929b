/*
 * Runnable that sends one user-info login request for a NewLoginActivity. It builds the endpoint
 * from the activity's serverUrl. If the URL is empty it posts code 6 to the activity's handler.
 * Otherwise it Base64-encodes the name and password as UTF-8, wraps them in XML with the equipment
 * value, posts the XML through HttpClient and hands the raw response text to handleLoginResult.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 用户登录请求任务
 */
final class LoginRequestTask implements Runnable {
    final NewLoginActivity activity;
    private final String uname;
    private final String upassword;
    private final String equipment;

    LoginRequestTask(NewLoginActivity newLoginActivity, String uname, String upassword, String equipment) {
        activity = newLoginActivity;
        this.uname = uname;
        this.upassword = upassword;
        this.equipment = equipment;
    }

    @Override
    public final void run() {
        String url = ApiUrls.buildUserInfo111Url(activity.serverUrl);

        // An empty URL sends code 6 and skips the network call, so no handleLoginResult call
        // follows.
        if (AppUtils.isEmpty(url)) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;// 无登陆地址
            activity.handler.sendMessage(msg);
        } else {
            String uname111 = ContractXmlParser.encodeBase64Utf8(uname);
            String upassword111 = ContractXmlParser.encodeBase64Utf8(upassword);

            byte[] xmlData = SignRequestBuilder.buildUserInfoPasswordXml(uname111, upassword111, equipment);
            String responseXml = HttpClient.sendRequest(url, xmlData);
            // The reply goes to the activity as-is; any parsing and result-code handling happens
            // in handleLoginResult.
            activity.handleLoginResult(responseXml);
        }
    }
}
