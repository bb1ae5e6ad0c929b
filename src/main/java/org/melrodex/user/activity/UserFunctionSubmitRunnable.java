/*
 * Background submission of certificate data. It reads the device id, builds the URL from conUrl
 * and Base64-encodes the raw data. It then wraps that data, the two encoded strings and the device
 * id into an XML request and sends it. The reply goes to UserFunctionActivity.handleResult with
 * type 3. extra and tag are not sent to the server; they are only passed along with the reply.
 * When the URL is empty, code 6 is posted instead.
 */
package org.melrodex.user.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.pdfdroid.network.HttpClient;

final class UserFunctionSubmitRunnable implements Runnable {

    private final byte[] data;
    private final String first;
    private final String second;
    private final byte[] extra;
    private final String tag;
    final UserFunctionActivity activity;

    UserFunctionSubmitRunnable(UserFunctionActivity activity, byte[] data, String first, String second, byte[] extra, String tag) {
        this.activity = activity;
        this.data = data;
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // The device id is read before the URL check, so it is fetched even when the request is
        // never sent.
        String device = AppUtils.getDeviceUuid(activity);
        String url = ApiUrls.buildFlag1Url(activity.conUrl);
        if (AppUtils.isEmpty(url)) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 6;
            activity.handler.sendMessage(msg);
            return;
        }
        byte[] content = ContractXmlParser.encodeBase64Bytes(data);
        // The Base64 output is ASCII, so converting it with the default charset yields the same
        // characters for the XML.
        String contentStr = new String(content);
        byte[] sendXml = SignRequestBuilder.buildCertDataSignXml(
            ContractXmlParser.encodeBase64Utf8(first),
            ContractXmlParser.encodeBase64Utf8(second), device, contentStr);
        String response = HttpClient.sendRequest(url, sendXml);
        UserFunctionActivity.handleResult(activity, response, 3, extra, tag);
    }
}
