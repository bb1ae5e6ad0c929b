/*
 * Background job that submits a password reset. When the URL built from conUrl is non-empty, it
 * sends an XML made from the four inputs in the order given and passes the reply to
 * ForgetPassword.handleResult with request type 4. Otherwise it posts code 6, which
 * ForgetPasswordHandler shows as a no-URL hint.
 */
package org.melrodex.user.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class ForgetPasswordResetRunnable implements Runnable {
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;
    final ForgetPassword activity;

    ForgetPasswordResetRunnable(ForgetPassword activity, String first, String second, String third, String fourth) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        String url = ApiUrls.buildUserInfo113Url(activity.conUrl);
        if (url != null && !"".equals(url)) {
            byte[] sendXml = SignRequestBuilder.buildResetPasswordXml(first, second, third, fourth);
            String response = HttpClient.sendRequest(url, sendXml);
            ForgetPassword.handleResult(activity, response, 4);
        } else {
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;
            activity.handler.sendMessage(msg);
        }
    }
}
