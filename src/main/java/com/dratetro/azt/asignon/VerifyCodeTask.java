/*
 * Submits the new email or phone number once it has been verified. It picks the request slot from
 * type, sends the request, then switches to the UI thread to process the reply together with the
 * submitted value.
 */
package com.dratetro.azt.asignon;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 验证通过后提交新的邮箱或手机号；结果在主线程处理
 */
final class VerifyCodeTask implements Runnable {
    final ChangeInfoActivity activity;
    /** "1" 邮箱，"2" 手机号 */
    private final String type;
    private final String info;

    VerifyCodeTask(ChangeInfoActivity activity, String type, String info) {
        this.activity = activity;
        this.type = type;
        this.info = info;
    }

    @Override
    public final void run() {
        String url = ApiUrls.buildUserInfo114Url(activity.preferenceValue);
        if (AppUtils.isEmpty(url)) {
            // No request is sent when the URL is empty; ChangeInfoHandler shows the no-URL hint
            // for code 6.
            activity.handler.sendEmptyMessage(6);
            return;
        }
        byte[] requestXml;
        // "1" puts info in the second argument and any other type in the third; the first is
        // always the activity's userId.
        if (type.equals("1")) {
            requestXml = SignRequestBuilder.buildContactUpdateXml(activity.userId, info, null, null);
        } else {
            requestXml = SignRequestBuilder.buildContactUpdateXml(activity.userId, null, info, null);
        }
        // final so the anonymous Runnable below can capture it.
        final String result = HttpClient.sendRequest(url, requestXml);
        // Unlike the handler-based tasks, the result is processed through runOnUiThread, so
        // handleModifyResult can touch views directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChangeInfoActivity.handleModifyResult(activity, result, info);
            }
        });
    }
}
