/*
 * Handles messages for the login page: version-check results and login results. Every message
 * first cancels the progress dialog. Generic failure codes show a string resource. Code 26 decides
 * between an update dialog and filling in the saved password, and code 19 inspects the login flag
 * and either opens the main screen or shows a hint. Codes with no case only close the dialog.
 */
package com.dratetro.azt.asignon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 登录页的消息处理：版本检查结果与登录结果
 */
final class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        switch (message.what) {
            case 5:
                String responseXmlFailContent = activity.getString(R.string.content);
                HintMessage.presentation(activity, responseXmlFailContent);
                break;
            case 6:// 无登陆地址
                String submitUrl = activity.getString(R.string.no_url);
                HintMessage.presentation(activity, submitUrl);
                break;
            case 9:
                String parameter = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, parameter);
                break;
            case 12:// 版本检查取数据为空
                String isNull = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, isNull);
                // Even with an empty version-check answer the saved password is still filled in,
                // so login can go on.
                activity.fillSavedPassword();
                break;
            case 24:// 未知异常
                String unknown_error = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, unknown_error);
                break;
            case 26:
                Bundle update = message.getData();
                String apkSecondString = update.getString("apkSecondString");
                // intUpdate 1 means an update is offered; any other value, or a missing key
                // (getInt gives 0), goes straight to filling the saved password.
                if (update.getInt("intUpdate") == 1) {
                    // 有新版本：给出下载地址时直接下载，否则到工具页升级
                    if (apkSecondString != null && apkSecondString.length() > 1) {
                        activity.toolHelper.showUpdateDialog(apkSecondString);
                    } else {
                        activity.showUpdateDialog(activity);
                    }
                } else {
                    activity.fillSavedPassword();
                }
                break;
            case 19:
                Bundle b = message.getData();
                String login_falg = b.getString("falg");
                // The response flag is read under the key "falg", which must match the key the
                // sender puts in the Bundle.
                if (AppUtils.isSuccessResponse(login_falg)) {
                    activity.userId = b.getString("userId");
                    // The login is marked before the userId check, so a success with an empty
                    // userId is still marked as logged in but only shows a hint.
                    LoginActivity.markLoggedIn(activity);
                    if (activity.userId == null || activity.userId.equals("")) {
                        String userId = activity.getString(R.string.userId_is_null);
                        HintMessage.presentation(activity, userId);
                    } else {
                        activity.openMainFunction();
                    }
                } else if ("error".equals(login_falg)) {
                    String note = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, note);
                } else {
                    HintMessage.presentation(activity, login_falg);
                }
                break;
        }
    }
}
