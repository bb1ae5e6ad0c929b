/*
 * Background job that builds an XML status request from the organization code (Base64 of its UTF-8
 * bytes), the keyword and an empty third value. It posts the request to a URL built from the
 * owner's conUrl and parses names from the reply. It hands those names to the owner's static
 * sendFileNames. It reads the owner's handler and conUrl but keeps no state of its own besides the
 * three constructor values.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

import java.util.ArrayList;

/**
 * Fetches document names for an org code and keyword and gives them to sendFileNames.
 */
final class AccessoryListTask implements Runnable {
    private final String orgCode;
    private final String keyword;
    private final AccessoryFolwManageActivity owner;

    AccessoryListTask(AccessoryFolwManageActivity owner, String orgCode, String keyWord) {
        this.owner = owner;
        this.orgCode = orgCode;
        this.keyword = keyWord;
    }

    public void run() {
        String temp = null;
        Message msg = owner.handler.obtainMessage();
        String request = ApiUrls.buildFlag95Url(owner.conUrl);
        if (AppUtils.isEmpty(request)) {
            msg.what = 6;
        } else {
            byte[] xmlStr = SignRequestBuilder.buildDocumentStatusXml(ContractXmlParser.encodeBase64Utf8(orgCode),
                    keyword, "");
            temp = HttpClient.sendRequest(request, xmlStr);

            // An empty reply or a null parse result ends the run without passing anything on.
            if (!AppUtils.isEmpty(temp)) {
                ArrayList documents = ContractXmlParser.parseNames(temp);
                if (documents != null) {
                    AccessoryFolwManageActivity.sendFileNames(owner, documents);
                }
            }
        }
    }
}
