/*
 * Runs on a worker thread. It checks external storage, then builds a request address from the
 * activity's conUrl and the file name and sends it with no body. Errors are reported as message 7
 * for an unusable address or message 10 for missing storage, which FileDownLoadDetailsHandler
 * shows as the url_error and no_sdcard strings.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Loads details for one file name in the background. Results go to handleResponse, and
 * failures are posted to messageHandler.
 */
final class FileDetailsLoadTask
    implements Runnable
{
    private final String fileName;
    final FileDownLoadDetailsActivity activity;

    FileDetailsLoadTask(FileDownLoadDetailsActivity activity, String fileName)
    {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public final void run()
    {
        boolean sdCardExist = SignRequestBuilder.isExternalStorageMounted();
        if(sdCardExist)
        {
            Message msg = activity.messageHandler.obtainMessage();
            String buildUrl = ApiUrls.buildFlag30Url(activity.conUrl, fileName);
            // Both null and empty addresses count as failure, so the network call is skipped and
            // only the error message is posted.
            if(buildUrl != null && !"".equals(buildUrl))
            {
                String responseText = HttpClient.sendRequest(buildUrl, null);
                FileDownLoadDetailsActivity.handleResponse(activity, responseText);
            } else
            {
                msg.what = 7;
                activity.messageHandler.sendMessage(msg);
            }
        } else
        {
            Message msg = activity.messageHandler.obtainMessage();
            msg.what = 10;
            activity.messageHandler.sendMessage(msg);
        }
    }
}
