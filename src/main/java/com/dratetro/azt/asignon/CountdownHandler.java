/*
 * Draws the verification-code countdown on one of two buttons of the change-info page, one tick
 * per message with code 200. A tick of 0 hands the button back to the activity's reset logic; any
 * other tick shows the seconds left and blocks clicks.
 */
package com.dratetro.azt.asignon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * 显示验证码按钮的倒计时，结束后恢复按钮
 */
final class CountdownHandler extends Handler {
    final ChangeInfoActivity activity;

    CountdownHandler(ChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 200) {
            return;
        }
        Bundle data = msg.getData();
        int time = data.getInt("time");
        String btnState = data.getString("btnState");
        if (time == 0) {
            activity.resetCodeButton(btnState);
        } else {
            // "1" picks the old-info button; any other value, null included, picks the new-info
            // button.
            Button button = "1".equals(btnState) ? activity.oldCodeButton : activity.newCodeButton;
            button.setText(time + "s");
            button.setClickable(false);
        }
    }
}
