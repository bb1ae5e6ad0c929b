package org.melrodex.contractdroid.activity;

import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * The Class ContractListTask.
 */
final class ContractListTask implements Runnable {
    /**
     * The xml doc.
     */
    private final String xmlDoc;

    /**
     * The status.
     */
    private final String status;

    /**
     * The activity.
     */
    final ContractFolwManageActivity activity;

    /**
     * Instantiates a new contract list task.
     *
     * @param activity 主Activity
     * @param xmlDoc   the xml doc
     * @param status   the status
     */
    ContractListTask(final ContractFolwManageActivity activity, final String xmlDoc, final String status) {
        this.activity = activity;
        this.xmlDoc = xmlDoc;
        this.status = status;
    }

    @Override
    public void run() {
        final Message msg = activity.handler.obtainMessage();
        final String url = ApiUrls.buildFlag91Url(activity.conUrl);
        if (AppUtils.isEmpty(url)) {
            msg.what = 6;
        } else {
            // Encoded the same way as in ContractSearchTask before the status XML is built.
            final String uploaddata_String = ContractXmlParser.encodeBase64Utf8(xmlDoc);
            final byte[] xml = SignRequestBuilder.buildDocumentStatusXml(uploaddata_String, status, "");
            final String data = HttpClient.sendRequest(url, xml);
            // An empty reply, or a null parse result, shows no list and sends no message.
            if (!AppUtils.isEmpty(data)) {
                // 获取合同列表
                final ArrayList contractList = ContractXmlParser.parseNames(data);
                if (contractList != null) {
                    activity.sendFileNameList(contractList);
                }
            }
        }
    }
}
