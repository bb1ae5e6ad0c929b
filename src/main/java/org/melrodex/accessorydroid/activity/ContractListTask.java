/*
 * Fetches the document names for one contract as a Runnable and hands them to the activity for use
 * as search suggestions. run builds the URL from the activity's connectionUrl and posts an XML
 * status request. It then parses names from the reply and passes a non-null list to
 * AccessoryDownLoadManageActivity.sendFileNameList.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * Fetches document names and hands them to the activity.
 */
class ContractListTask implements Runnable {
    private final String contractId;
    private final String loginName;
    final AccessoryDownLoadManageActivity activity;

    ContractListTask(AccessoryDownLoadManageActivity activity, String contractId, String loginName) {
        this.activity = activity;
        this.contractId = contractId;
        this.loginName = loginName;
    }

    /**
     * Suggestions reach the screen only through sendFileNameList. An empty reply or a null parse
     * result leaves them unchanged.
     */
    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        String url = ApiUrls.buildFlag94Url(activity.connectionUrl);
        if (AppUtils.isEmpty(url)) {
            message.what = 6;
        } else {
            // The contract id is Base64-encoded from its UTF-8 bytes before it goes into the
            // request; loginName and the activity's module are passed to the builder unchanged.
            byte[] request = SignRequestBuilder.buildDocumentStatusXml(ContractXmlParser.encodeBase64Utf8(contractId), loginName, activity.module);
            String xmlDocment = HttpClient.sendRequest(url, request);
            if (!AppUtils.isEmpty(xmlDocment)) {
                // A non-empty reply that parses to null sends nothing, so no message reaches the
                // handler in that case.
                ArrayList<String> fileNmeList = ContractXmlParser.parseNames(xmlDocment);
                if (fileNmeList != null) {
                    AccessoryDownLoadManageActivity.sendFileNameList(activity, fileNmeList);
                }
            }
        }
    }
}
