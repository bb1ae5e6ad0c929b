/*
 * Handles results on the change-email/phone page. It dismisses the progress dialog, shows a hint
 * for each failure code and, on code 200, confirms the change and closes the page. After a failure
 * hint it restores the verification-code button named by the message's "btnState" extra, so a
 * failed send can be retried. Code 200 and unknown codes return early and skip that reset.
 */
package com.dratetro.azt.asignon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.melrodex.ui.viewer.HintMessage;

/**
 * 修改邮箱/手机号页面的消息处理
 */
final class ChangeInfoHandler extends Handler {
    final ChangeInfoActivity activity;

    ChangeInfoHandler(ChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        // btnState is read before the switch because the reset after it needs it; messages sent
        // without data give an empty Bundle, so btnState is then null and no reset happens.
        Bundle data = msg.getData();
        String btnState = data.getString("btnState");
        switch (msg.what) {
            case 5:
                HintMessage.presentation(activity, activity.getString(R.string.content));
                break;
            case 6:
                HintMessage.presentation(activity, activity.getString(R.string.no_url));
                break;
            case 9:
                HintMessage.presentation(activity, activity.getString(R.string.pdf_data));
                break;
            case 15:
                HintMessage.presentation(activity, data.getString("reason"));
                break;
            case 24:
                HintMessage.presentation(activity, activity.getString(R.string.content));
                break;
            case 200:
                Toast.makeText(activity, "信息修改成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                // Returns instead of breaking, so no button reset runs on a page that is already
                // finishing.
                return;
            default:
                // Unrecognised codes also return, leaving the code buttons as they are.
                return;
        }
        // 获取验证码失败时恢复对应的按钮
        if (btnState != null) {
            activity.resetCodeButton(btnState);
        }
    }
}
