/*
 * Worker for the server test: if the app is activated, it checks the URL built from equipmentId
 * with HttpClient.checkUrl and sends code 11 on success or 5 on failure to the activity's
 * ManageHandler.
 */
package org.melrodex.userTool.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class ServiceCheckRunnable implements Runnable {
    final ManageToolActivity activity;

    ServiceCheckRunnable(ManageToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        /*判断是否成功激活*/
        boolean activate = AppUtils.isActivated(activity);
        if (!activate) {
            //向用户请求激活
            AppUtils.sendRefreshMessage(this.activity.messageHandler);
            return;
        }
        /*请求服务器*/
        String urlString = ApiUrls.buildFlag22Url(activity.equipmentId);
        boolean flag = HttpClient.checkUrl(urlString);
        if (flag) {
            //服务正常的提示
            Message serciceSuccessMessage = this.activity.messageHandler.obtainMessage();
            serciceSuccessMessage.what = 11;
            this.activity.messageHandler.sendMessage(serciceSuccessMessage);
        } else {
            Message complexToActivate = this.activity.messageHandler.obtainMessage();
            complexToActivate.what = 5;
            this.activity.messageHandler.sendMessage(complexToActivate);
        }
    }
}
