package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Fetches data for one file name using a request with a null body. The response goes to
 * handleRequestResult in mode 1 with the file name as its tag.
 */
final class FileFetchTask
    implements Runnable
{
    private final String fileName;
    final NewFileManageActivity activity;

    FileFetchTask(NewFileManageActivity activity, String fileName)
    {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public final void run()
    {
        Message msg = activity.handler.obtainMessage();
        String buildUrl = ApiUrls.buildDocumentApi210Url(activity.conUrl, fileName);
        // An empty URL posts code 6 instead of sending.
        if(AppUtils.isEmpty(buildUrl))
        {
            msg.what = 6;
            activity.handler.sendMessage(msg);
        } else
        {
            String responseText = HttpClient.sendRequest(buildUrl, null);
            NewFileManageActivity.handleRequestResult(activity, responseText, 1, fileName);
        }
    }
}
