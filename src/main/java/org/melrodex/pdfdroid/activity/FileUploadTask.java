/*
 * Worker task that uploads one file's page data. It builds an upload address from conUrl, the
 * path, the category and the activity's recordCount, then posts an XML body built from the path
 * after ContractXmlParser.encodeBase64Utf8, plus the category and extra. An empty address is
 * reported as message 6, which the activity handler shows as the url_error string.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Uploads one file's page data in the background. The outcome goes to handleRequestResult in mode
 * 2 with the caller's resultTag.
 */
final class FileUploadTask
    implements Runnable
{
    private final String filePath;
    private final String category;
    private final String extra;
    private final String resultTag;
    final NewFileManageActivity activity;

    FileUploadTask(NewFileManageActivity activity, String filePath, String category, String extra, String resultTag)
    {
        this.activity = activity;
        this.filePath = filePath;
        this.category = category;
        this.extra = extra;
        this.resultTag = resultTag;
    }

    @Override
    public final void run()
    {
        Message message = activity.handler.obtainMessage();
        // recordCount is read when the task runs, not when it is created, and is sent as a string
        // both in the address and again in the XML body below.
        String uploadUrl = ApiUrls.buildDocumentApi201Url(activity.conUrl, filePath, category, String.valueOf(activity.recordCount));
        if(AppUtils.isEmpty(uploadUrl))
        {
            message.what = 6;
            activity.handler.sendMessage(message);
        } else
        {
            String encodedPath = ContractXmlParser.encodeBase64Utf8(filePath);
            byte[] requestXml = SignRequestBuilder.buildDocumentPageXml(encodedPath, category, extra, String.valueOf(activity.recordCount));
            String uploadResponse = HttpClient.sendRequest(uploadUrl, requestXml);
            NewFileManageActivity.handleRequestResult(activity, uploadResponse, 2, resultTag);
        }
    }
}
