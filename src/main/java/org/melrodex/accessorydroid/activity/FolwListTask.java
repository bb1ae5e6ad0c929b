/*
 * Background job that builds a document-tag XML body from four values: the Base64 UTF-8 form of
 * rawInput, param1, param2 and the owner's totalCount. It posts the body to a URL built from the
 * owner's conUrl. It then passes the raw reply, unchecked, to dispatchResult with an empty code,
 * mode 1 and the caller's tag.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

/**
 * Sends a document-tag XML request built from the inputs and the owner's totalCount, then hands
 * the reply to dispatchResult with mode 1 and the tag.
 */
final class FolwListTask implements Runnable {
    private final String rawInput;
    private final String param1;
    private final String param2;
    private final String tag;
    private final AccessoryFolwManageActivity owner;

    FolwListTask(AccessoryFolwManageActivity owner, String rawInput, String param1, String param2, String tag) {
        this.owner = owner;
        this.rawInput = rawInput;
        this.param1 = param1;
        this.param2 = param2;
        this.tag = tag;
    }

    @Override
    public final void run() {
        String temp = null;
        Message msg = owner.handler.obtainMessage();
        String request = ApiUrls.buildAttachmentApi412Url(owner.conUrl);
        // Without a URL the owner's handler gets message 7 and dispatchResult is never called.
        if (AppUtils.isEmpty(request)) {
            msg.what = 7;
            owner.handler.sendMessage(msg);
        } else {
            // totalCount is read when run executes, not when the task is built, so a change made
            // in between is what gets sent.
            byte[] xmlStr = SignRequestBuilder.buildDocumentTagXml(ContractXmlParser.encodeBase64Utf8(rawInput), param1,
                    param2, String.valueOf(owner.totalCount));
            temp = HttpClient.sendRequest(request, xmlStr);

            AccessoryFolwManageActivity.dispatchResult(owner, temp, "", 1, tag);
        }
    }
}
