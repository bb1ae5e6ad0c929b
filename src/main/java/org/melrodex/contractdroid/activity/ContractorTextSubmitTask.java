/*
 * Searches with the current text of searchEdit, read when run executes, and posts the raw XML
 * reply as code 15, which OrgListHandler routes to showOrgList. Code 7 is posted if no URL can be
 * built.
 */
package org.melrodex.contractdroid.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class ContractorTextSubmitTask implements Runnable {

    ContractorTextSubmitTask(NewContractorOrgListActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The text is Base64-encoded with DEFAULT flags before buildSearchXml wraps it. A null or
        // empty reply is still posted and left for the handler to skip.
        byte[] encode = Base64.encode(activity.searchEdit.getText().toString().getBytes(), 0);
        String str = new String(encode);
        Message msg = activity.h.obtainMessage();
        String url = ApiUrls.buildContractApi301Url(activity.serverUrl, activity.userId);
        if (AppUtils.isEmpty(url)) {
            msg.what = 7;
            activity.h.sendMessage(msg);
        } else {
            String xmlStr = HttpClient.sendRequest(url, SignRequestBuilder.buildSearchXml(str));
            msg.what = 15;
            Bundle data = new Bundle();
            data.putString("xmlDoc", xmlStr);
            msg.setData(data);
            activity.h.sendMessage(msg);
        }
    }

    final NewContractorOrgListActivity activity;
}
