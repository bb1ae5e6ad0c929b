/*
 * Runnable that asks the server whether a newer client exists. It Base64-encodes the activity's
 * versionNumber with a project tag and sends it as the StrClientver query through result1. The
 * reply is unwrapped and decoded into sessionKey, and its IsUpdate value is parsed into
 * unusedCount. When that value is 1, the Addr value is posted to the activity's handler as code
 * 26. Otherwise, or when the reply is too short, a short toast is shown on the UI thread.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 版本更新检查任务
 */
final class UpdateCheckTask implements Runnable {
    final NewLoginActivity activity;

    UpdateCheckTask(NewLoginActivity newLoginActivity) {
        activity = newLoginActivity;
    }

    @Override
    public final void run() {
        String serverInfoJson = "<Version>" + activity.versionNumber + "</Version>" + "<Project>30001</Project>";
        // Flag 0 is Base64.DEFAULT.
        byte[] versionBase64Bytes = Base64.encode(serverInfoJson.getBytes(), 0);
        String versionBase64 = new String(versionBase64Bytes);
        String mainServerUrl = activity.serverUrl + "/GetClientUpdateServlet?StrClientver=";
        String submitUrl = mainServerUrl + versionBase64;
        String responseXmlFailContent = activity.result1(submitUrl);
        // The first 15 and last 14 characters are stripped. Requiring more than 28 keeps the
        // substring range valid: a 29-character reply gives an empty token, and 40 characters give
        // the 11 in between.
        if (responseXmlFailContent.length() > 28) {
            activity.token = responseXmlFailContent.substring(15, responseXmlFailContent.length() - 14);
            byte[] getteMessageByte2 = Base64.decode(activity.token.getBytes(), 0);
            activity.sessionKey = new String(getteMessageByte2);

            String regex = "<IsUpdate>(.*)</Isupdate>";
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(activity.sessionKey);
            // If several matches occur, the last one wins. If none occurs, ticket keeps whatever
            // value it held before.
            while (matcher.find()) {
                activity.ticket = matcher.group(1);
            }
            activity.unusedCount = Integer.parseInt(activity.ticket);
            // 如果需要更新，发送下载地址
            if (activity.unusedCount == 1) {
                String regex2 = "<Addr>(.*)</Addr>";
                Pattern pattern2 = Pattern.compile(regex2);
                Matcher matcher2 = pattern2.matcher(activity.sessionKey);
                while (matcher2.find()) {
                    activity.secret = matcher2.group(1);
                }
                Message apkDataMsg = activity.handler.obtainMessage();
                apkDataMsg.what = 26;
                Bundle apkSecondString = new Bundle();
                apkSecondString.putString("apkSecondString", activity.secret);
                apkDataMsg.setData(apkSecondString);
                activity.handler.sendMessage(apkDataMsg);
            } else {
                // 无更新
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), "此版本为最新版本，无需升级！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
