/*
 * Asks the server whether an account name is already taken before an organization member is added.
 * The account goes into the query string and the raw reply goes to AddOrgPerson.handleResult.
 */
package com.dratetro.azt.asignon;

import android.net.Uri;
import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 添加用户前检查账号是否重名
 */
final class RegisterRequestTask implements Runnable {
    final AddOrgPerson activity;
    private final String account;

    RegisterRequestTask(AddOrgPerson activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void run() {
        String checkUrl = ApiUrls.buildApiUrl(activity.conUrl, "RegisterServlet", 98);
        if (AppUtils.isEmpty(checkUrl)) {
            // A missing URL is reported as code 6 and no request is sent.
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;
            activity.handler.sendMessage(msg);
            return;
        }
        // Uri.encode percent-escapes the account, so characters such as '&' or spaces cannot break
        // the query string.
        checkUrl = checkUrl + "&account=" + Uri.encode(account);
        String response = HttpClient.sendRequest(checkUrl, null);
        // Mode 2 marks this as the duplicate check; SubmitOrgTask uses 1 for the actual submit.
        AddOrgPerson.handleResult(activity, response, 2);
    }
}
