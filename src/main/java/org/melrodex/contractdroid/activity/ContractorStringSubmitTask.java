/*
 * Searches for a keyword given by the caller and posts the raw XML reply to the activity's handler
 * h as code 25, which OrgListHandler routes to addOwnOrg. Code 7 is posted instead when no request
 * URL can be built.
 */
package org.melrodex.contractdroid.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class ContractorStringSubmitTask implements Runnable {

    ContractorStringSubmitTask(NewContractorOrgListActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    public final void run() {
        // Flag 0 is Base64.DEFAULT, which may insert line breaks. The bytes come from the platform
        // default charset.
        byte[] encode = Base64.encode(keyword.getBytes(), 0);
        String str = new String(encode);
        Message msg = activity.h.obtainMessage();
        String url = ApiUrls.buildContractApi301Url(activity.serverUrl, activity.userId);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.h.sendMessage(msg);
        } else {
            String xmlStr = HttpClient.sendRequest(url, SignRequestBuilder.buildSearchXml(str));
            msg.what = 25;
            Bundle data = new Bundle();
            data.putString("xmlDoc", xmlStr);
            msg.setData(data);
            activity.h.sendMessage(msg);
        }
    }

    private final String keyword;
    final NewContractorOrgListActivity activity;
}
