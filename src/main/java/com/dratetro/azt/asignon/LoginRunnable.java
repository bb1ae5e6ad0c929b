/*
 * Performs a login on whatever thread runs it. It builds the user-info URL from activity.conUrl
 * and sends an XML body through HttpClient, holding the user name and password as Base64 of their
 * UTF-8 text plus the key. The raw reply goes to LoginActivity.handleLoginResult, and when no URL
 * can be built, message 6 is posted to the activity's handler instead.
 */
package com.dratetro.azt.asignon;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * 登录线程
 */
final class LoginRunnable
        implements Runnable
{

    final LoginActivity activity;

    private final String userName;

    private final String password;

    private final String key;

    LoginRunnable(LoginActivity activity, String userName, String password,
            String key)
    {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
        this.key = key;
    }

    @Override
    public void run()
    {
        // 登录线程
        String userInfoUrl = ApiUrls
                .buildUserInfo111Url(activity.conUrl);

        // An empty URL skips building and sending the request.
        if (AppUtils.isEmpty(userInfoUrl)) {
            Message msg2 = activity.handler.obtainMessage();
            msg2.what = 6;
            activity.handler.sendMessage(msg2);
        }
        else {
            byte[] userInfoXml = SignRequestBuilder.buildUserInfoPasswordXml(
                    ContractXmlParser.encodeBase64Utf8(userName),
                    ContractXmlParser.encodeBase64Utf8(password),
                    key);

            String resultForUser = HttpClient.sendRequest(userInfoUrl, userInfoXml);

            LoginActivity.handleLoginResult(activity, resultForUser);
        }
    }
}
