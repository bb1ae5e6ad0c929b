/*
 * Switches the verification-code button between a per-second countdown and its idle state, driven
 * by messages carrying the remaining seconds.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

/**
 * 验证码倒计时处理器
 */
final class CountdownHandler extends Handler {
    final OrgRegisterActivity activity;

    CountdownHandler(OrgRegisterActivity orgRegisterActivity) {
        activity = orgRegisterActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only code 200 is acted on, and "time" defaults to 0 when absent. At 0 the button's
        // background, label and clickability are restored; any other value such as 5 shows "5s" on
        // a white background and blocks taps.
        if (msg.what == 200) {
            int time = msg.getData().getInt("time");
            if (time == 0) {
                // 重置状态
                activity.getValCodeButton.setBackgroundResource(R.drawable.get_verification_code_btn);
                activity.getValCodeButton.setText("获取验证码");
                activity.getValCodeButton.setClickable(true);
            } else {
                // 进入倒计时
                activity.getValCodeButton.setBackgroundResource(R.color.white);
                activity.getValCodeButton.setText(time + "s");
                activity.getValCodeButton.setClickable(false);
            }
        }
    }
}
