/*
 * Asks the server whether a newer client exists and hands the answer to LoginActivity's handler.
 * run puts the current version and a fixed project id into a small XML string, Base64-encodes it
 * into the query of a GetClientUpdateServlet URL under activity.conUrl, and fetches that URL
 * through LoginActivity.requestUrl. A long enough reply is unwrapped and decoded, and the update
 * flag and address are taken from it, stored on the activity and sent as message 26; a shorter
 * reply sends message 12 instead.
 */
package com.dratetro.azt.asignon;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.util.Base64;

/**
 * 检查更新
 */
final class CheckUpdateRunnable
        implements Runnable
{

    final LoginActivity activity;

    CheckUpdateRunnable(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        String projectId = "30001";

        String strClientVer = "<Version>"
                + activity.versionNumber + "</Version><Project>" + projectId
                + "</Project>";

        byte[] byteClientVer = strClientVer.getBytes();

        // Flag 0 is Base64.DEFAULT, which ends the output with a line break, and the text goes
        // into the query string as it is.
        byteClientVer = Base64.encode(byteClientVer, 0);
        String version = new String(byteClientVer);
        String updataUrl = activity.conUrl;

        String UpdateURLTest = updataUrl
                + "/GetClientUpdateServlet?StrClientver=" + version;
        Log.d("hexy", "URLSend--->" + UpdateURLTest);

        String GetResult = LoginActivity.requestUrl(activity, UpdateURLTest);
        // The reply is taken as a 15-character prefix and a 14-character suffix around a Base64
        // body, so more than 28 characters keeps substring valid: a 29-character reply gives
        // substring(15, 15), an empty body.
        if (GetResult.length() > 28) {
            activity.extraX = GetResult.substring(15, GetResult
                    .length() - 14);
            byte[] extraXbyte = activity.extraX.getBytes();
            byte[] extraYbyte = Base64.decode(extraXbyte, 0);
            activity.extraY = new String(extraYbyte);
            Log.d("hexy", "自动更新--->" + activity.extraY);
            // CASE_INSENSITIVE lets the closing tag match whatever its case, and when there are
            // several matches the last one wins because the loop overwrites extraZ.
            String regEx1 = "<IsUpdate>(.*)</Isupdate>";
            Pattern p1 = Pattern.compile(regEx1, Pattern.CASE_INSENSITIVE);
            Matcher m1 = p1.matcher(activity.extraY);
            while (m1.find()) {
                activity.extraZ = m1.group(1);
            }
            activity.loginState = Integer.parseInt(activity.extraZ);

            String regEx2 = "<Addr>(.*)</Addr>";
            Pattern p2 = Pattern.compile(regEx2);
            Matcher m2 = p2.matcher(activity.extraY);
            while (m2.find()) {
                activity.authValue = m2.group(1);
            }
            Message msg0 = activity.handler.obtainMessage();
            msg0.what = 26;
            Bundle bundle0 = new Bundle();
            bundle0.putInt("intUpdate", activity.loginState);
            bundle0.putString("apkSecondString", activity.authValue);
            msg0.setData(bundle0);
            // 发送更新信息
            activity.handler.sendMessage(msg0);
        }
        else {
            Message msg = activity.handler.obtainMessage();
            msg.what = 12;
            activity.handler.sendMessage(msg);
        }
    }
}
