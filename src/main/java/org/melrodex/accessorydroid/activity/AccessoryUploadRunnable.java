package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class AccessoryUploadRunnable implements Runnable {
    private final String module;

    final NewAccessoryActivity newAccessoryActivity;

    AccessoryUploadRunnable(NewAccessoryActivity newAccessoryActivity, String module) {
        this.newAccessoryActivity = newAccessoryActivity;
        this.module = module;
    }

    /**
     * Builds the URL from contractUrl and userId. An empty URL posts code 7. Otherwise the
     * response goes to handleQueryResult with type 4 and the module passed at construction.
     */
    public void run() {
        Message message = newAccessoryActivity.messageHandler
                .obtainMessage();
        String url = ApiUrls.buildFlag57Url(newAccessoryActivity.contractUrl,
                newAccessoryActivity.userId);
        if (AppUtils.isEmpty(url)) {
            message.what = 7;
            newAccessoryActivity.messageHandler.sendMessage(message);
        } else {
            String result = HttpClient.sendRequest(url, null);
            newAccessoryActivity.handleQueryResult(result, module, 4);
        }
    }
}
