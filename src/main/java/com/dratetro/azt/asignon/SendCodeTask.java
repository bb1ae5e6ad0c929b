/*
 * Requests a verification code for the old or new email/phone. It builds the URL from the
 * activity's preferenceValue, puts the target address in one of the contact-request slots and
 * hands the response, along with the button type, to handleCodeResult. The button type goes with
 * every outcome so the correct button can be restored or counted down.
 */
package com.dratetro.azt.asignon;

import android.os.Bundle;
import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 向原有或新的邮箱/手机号发送验证码
 */
final class SendCodeTask implements Runnable {
    final ChangeInfoActivity activity;
    /** "1" 原信息的按钮，"2" 新信息的按钮 */
    private final String btnType;
    /** 接收验证码的邮箱或手机号 */
    private final String target;

    SendCodeTask(ChangeInfoActivity activity, String btnType, String target) {
        this.activity = activity;
        this.btnType = btnType;
        this.target = target;
    }

    @Override
    public final void run() {
        // Uses preferenceValue rather than a conUrl field as the base address.
        String url = ApiUrls.buildFlag99Url(activity.preferenceValue);
        if (AppUtils.isEmpty(url)) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;
            Bundle args = new Bundle();
            // btnState rides on the code-6 message so ChangeInfoHandler can restore the button
            // that started this send.
            args.putString("btnState", btnType);
            msg.setData(args);
            activity.handler.sendMessage(msg);
            return;
        }
        byte[] requestXml;
        // The slot for target is chosen by the activity's type, not by btnType: "1" uses the
        // second argument and any other value the first.
        if (activity.type.equals("1")) {
            requestXml = SignRequestBuilder.buildContactXml(null, target, null);
        } else {
            requestXml = SignRequestBuilder.buildContactXml(target, null, null);
        }
        String result = HttpClient.sendRequest(url, requestXml);
        // The result goes back with btnType, so the matching button gets the countdown or the
        // reset.
        activity.handleCodeResult(result, btnType);
    }
}
