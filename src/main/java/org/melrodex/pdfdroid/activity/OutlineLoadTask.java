/*
 * Worker task that asks the server for the names under one node: the address is built from conUrl
 * alone, while the node id and the path travel in the XML body.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Loads the document names for one node and passes them to NewFileManageActivity.sendFileNameList.
 */
final class OutlineLoadTask
    implements Runnable
{
    private final String filePath;
    private final String nodeId;
     final NewFileManageActivity activity;

    OutlineLoadTask(NewFileManageActivity activity, String filePath, String nodeId)
    {
        this.activity = activity;
        this.filePath = filePath;
        this.nodeId = nodeId;
    }

    @Override
    public final void run()
    {
        Message msg = activity.handler.obtainMessage();
        String buildUrl = ApiUrls.buildFlag84Url(activity.conUrl);
        // An empty address is reported as message 6, which the activity handler shows as the
        // url_error string.
        if(AppUtils.isEmpty(buildUrl))
        {
            msg.what = 6;
            activity.handler.sendMessage(msg);
        } else
        {
            // filePath passes through encodeBase64Utf8 before it is placed in the XML.
            String encodedPath = ContractXmlParser.encodeBase64Utf8(filePath);
            byte[] buildXml = SignRequestBuilder.buildDocumentStatusXml(encodedPath, nodeId, "");
            String responseText = HttpClient.sendRequest(buildUrl, buildXml);
            // An empty response or a null parse result ends the task with no message posted to the
            // handler.
            if(!AppUtils.isEmpty(responseText))
            {
                ArrayList list = ContractXmlParser.parseNames(responseText);
                if(list != null)
                    NewFileManageActivity.sendFileNameList(activity, list);
            }
        }
    }
}
