/*
 * Worker for the seal test. It builds a request XML from the device UUID and the Base64 of the
 * certificate bytes it receives, posts it with HttpClient.sendRequest to the seal URL built from
 * the activity's equipmentId, and maps the reply to a ManageHandler code: 6 for no URL, 25 for an
 * empty request, 9, 24 or 5 for the replies "1", "4" and "TIMEOUT", and 16 with the parsed note
 * and image for any other non-null reply.
 */
package org.melrodex.userTool.activity;

import android.os.Bundle;
import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.model.ScriptData;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

final class SealRunnable implements Runnable {
    final ManageToolActivity activity;
    private final byte[] cfByte;

    SealRunnable(final ManageToolActivity activity, final byte[] cfByte) {
        this.activity = activity;
        this.cfByte = cfByte;
    }

    @Override
    public final void run() {
        String uuid = AppUtils.getDeviceUuid(activity);
        String urlString = ApiUrls.buildFlag100AltUrl(activity.equipmentId);
        if (AppUtils.isEmpty(urlString)) {
            Message noUrlMessage = this.activity.messageHandler.obtainMessage();
            noUrlMessage.what = 6;
            this.activity.messageHandler.sendMessage(noUrlMessage);
            return;
        }
        String cert = "";
        // Without certificate bytes, the cert field stays the empty string.
        if (null != cfByte && cfByte.length > 0) {
            byte[] base64cf = ContractXmlParser.encodeBase64Bytes(cfByte);
            // new String uses the platform default charset; Base64 output is ASCII, so the text is
            // the same under any ASCII-compatible charset.
            cert = new String(base64cf);
        }
        // The first two fields are filled with the Base64 of an empty string; the device UUID and
        // the certificate fill the rest.
        byte[] userAccountXml = SignRequestBuilder.buildUserPasswordEquipXml(ContractXmlParser.encodeBase64Utf8(""), ContractXmlParser.encodeBase64Utf8(""), uuid, cert);

        if (null == userAccountXml || userAccountXml.length <= 0) {
            Message zoujiePowMessage = this.activity.messageHandler.obtainMessage();
            zoujiePowMessage.what = 25;
            this.activity.messageHandler.sendMessage(zoujiePowMessage);
            return;
        }

        // The request runs synchronously on this worker thread; a null reply matches no branch
        // below, so no message is sent.
        String responseFlag = HttpClient.sendRequest(urlString, userAccountXml);
        Message signMessage = this.activity.messageHandler.obtainMessage();
        Bundle data = new Bundle();
        if ("1".equals(responseFlag)) {
            //没有章
            signMessage.what = 9;
            this.activity.messageHandler.sendMessage(signMessage);
        } else if ("4".equals(responseFlag)) {
            signMessage.what = 24;
            this.activity.messageHandler.sendMessage(signMessage);
        } else if ("TIMEOUT".equals(responseFlag)) {
            signMessage.what = 5;
            this.activity.messageHandler.sendMessage(signMessage);
        } else if (null != responseFlag && !"1".equals(responseFlag) && !"4".equals(responseFlag) && !"TIMEOUT".equals(responseFlag)) {
            signMessage = this.activity.messageHandler.obtainMessage();
            ScriptData scriptData = ContractXmlParser.parseSealImage(responseFlag);
            String falg = scriptData.getError();
            byte[] imageByte = scriptData.getImageData();
            // Code 16 carries the note under "falg" and the image under "sealImage", the keys
            // ManageHandler reads.
            signMessage.what = 16;
            data = new Bundle();
            data.putString("falg", falg);
            data.putByteArray("sealImage", imageByte);
            signMessage.setData(data);
            this.activity.messageHandler.sendMessage(signMessage);
        }
    }
}
