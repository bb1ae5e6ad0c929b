package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * Requests data for one code with a null body and hands the reply to dispatchResult with mode 3
 * and that code.
 */
final class AccessoryLookupTask implements Runnable {
    private final AccessoryFolwManageActivity owner;
    private final String code;

    AccessoryLookupTask(AccessoryFolwManageActivity targetActivity, String code) {
        owner = targetActivity;
        this.code = code;
    }

    public final void run() {
        String temp = null;
        Message msg = owner.handler.obtainMessage();
        String request = ApiUrls.buildAttachmentApi402Url(owner.conUrl, this.code);
        // With no request URL only message 7 is sent and dispatchResult is not called.
        if (AppUtils.isEmpty(request)) {
            msg.what = 7;
            owner.handler.sendMessage(msg);
        } else {
            byte[] xmlStr = null;
            temp = HttpClient.sendRequest(request, xmlStr);

            AccessoryFolwManageActivity.dispatchResult(owner, temp, code, 3, "");
        }
    }
}
