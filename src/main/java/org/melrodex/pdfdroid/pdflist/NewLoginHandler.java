/*
 * Turns result codes posted to a NewLoginActivity into UI. Each message first cancels the
 * activity's progress dialog. Fixed error codes show a string resource. Code 26 offers an update,
 * code 15 chooses between the upgrade dialog and proceeding to login, and code 19 finishes login
 * by checking the server flag and the returned userId before opening the main function.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class NewLoginHandler extends Handler {
    final NewLoginActivity activity;

    NewLoginHandler(NewLoginActivity newLoginActivity) {
        activity = newLoginActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        // Codes with no case here only close the progress dialog.
        switch (message.what) {
            case 5:
                String responseXmlFailContent = activity.getString(R.string.content);
                HintMessage.presentation(activity, responseXmlFailContent);
                break;
            case 6:// 无登陆地址
                String submitUrl = activity.getString(R.string.no_url);
                HintMessage.presentation(activity, submitUrl);
                break;
            case 7:// 访问接口地址有误
                String urlContent = activity.getString(R.string.url_error);
                HintMessage.presentation(activity, urlContent);
                break;
            case 9:
                String parameter = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, parameter);
                break;
            case 10:// 无SD卡
                String not_sdcard = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, not_sdcard);
                break;
            case 12:// 取数据为空
                String isNull = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, isNull);
                break;
            case 24:// 未知异常
                String unknown_error = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, unknown_error);
                break;
            case 26:
                Bundle bundleapkSecondString;
                bundleapkSecondString = message.getData();
                String apkSecondString = bundleapkSecondString.getString("apkSecondString");
                // The "apkSecondString" key must be present, because length() is called on it. A
                // value of one character or less, such as an empty address, shows no dialog.
                if (apkSecondString.length() > 1) {
                    activity.toolHelper.showUpdateDialog(apkSecondString);
                }
                break;
            case 15:
                Bundle b = message.getData();
                String falg = b.getString("falg");
                // Falg "1" opens the upgrade dialog. Any other value, including a missing one,
                // calls login only while gestureFlag is 0 and otherwise does nothing.
                if ("1".equals(falg)) {
                    //显示升级对话框
                    activity.showUpdateDialog(activity);
                } else if(activity.gestureFlag == 0){
                    activity.login();
                }
                break;
            case 19:
                b = message.getData();
                String login_falg = b.getString("falg");
                String isCert = b.getString("isCert");
                String isDevice = b.getString("isDevice");
                // A success flag is not enough: a null or empty userId shows userId_is_null
                // instead of entering the app.
                if (AppUtils.isSuccessResponse(login_falg)){
                    activity.userId = b.getString("userId");
                    if(activity.userId == null || activity.userId.equals("")) {
                        String userId = activity.getString(R.string.userId_is_null);
                        HintMessage.presentation(activity, userId);
                    }
                    else {
                        activity.goToMainFunction();
                    }
                } else if ("error".equals(login_falg)){
                    String note = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, note);
                } else {
                    HintMessage.presentation(activity, login_falg);
                }
                break;
        }
    }
}
