/*
 * Background load for the main screen. It builds a URL from the session key and posts code 6 to
 * the handler when that yields nothing. Otherwise it sends a request with no body and passes the
 * reply to mainFunctionActivity.access$1100.
 */
package org.melrodex.user.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class MainFunctionLoadRunnable implements Runnable {
    final mainFunctionActivity activity;

    MainFunctionLoadRunnable(mainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppUtils.getDeviceUuid(activity);
        String url = ApiUrls.buildFlag81Url(activity.sessionKey);
        if (AppUtils.isEmpty(url)) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;
            activity.handler.sendMessage(msg);
            return;
        }
        String response = HttpClient.sendRequest(url, null);
        mainFunctionActivity.access$1100(activity, response);
    }
}
