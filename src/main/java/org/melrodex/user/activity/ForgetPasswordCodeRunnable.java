/*
 * Background job that asks the server for a verification code for the given account. When no URL
 * can be built from conUrl, it posts code 6 to the activity's handler. Otherwise it sends a
 * contact XML carrying only the account, with null for the other two fields, and passes the reply
 * to ForgetPassword.handleResult with request type 2.
 */
package org.melrodex.user.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class ForgetPasswordCodeRunnable implements Runnable {
    private final String account;
    final ForgetPassword activity;

    ForgetPasswordCodeRunnable(ForgetPassword activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void run() {
        String url = ApiUrls.buildFlag99Url(activity.conUrl);
        if (AppUtils.isEmpty(url)) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;
            activity.handler.sendMessage(msg);
            return;
        }
        byte[] sendXml = SignRequestBuilder.buildContactXml(account, null, null);
        String response = HttpClient.sendRequest(url, sendXml);
        ForgetPassword.handleResult(activity, response, 2);
    }
}
