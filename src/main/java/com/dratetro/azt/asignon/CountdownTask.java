/*
 * Drives the 60-second verification-code countdown by sending timed ticks to the activity's
 * resultHandler. Each tick carries the remaining seconds and the button type, which
 * CountdownHandler turns into the button label.
 */
package com.dratetro.azt.asignon;

import android.os.Bundle;
import android.os.Message;

/**
 * 获取验证码后按钮倒计时60秒
 */
final class CountdownTask implements Runnable {
    final ChangeInfoActivity activity;
    private final String btnType;

    CountdownTask(ChangeInfoActivity activity, String btnType) {
        this.activity = activity;
        this.btnType = btnType;
    }

    @Override
    public final void run() {
        // Sends 61 messages, 60 down to 0 inclusive, so the final 0 tick triggers the button
        // reset.
        for (int time = 60; time >= 0; time--) {
            Message msg = activity.resultHandler.obtainMessage();
            msg.what = 200;
            Bundle args = new Bundle();
            args.putInt("time", time);
            args.putString("btnState", btnType);
            msg.setData(args);
            activity.resultHandler.sendMessage(msg);
            // No sleep after the 0 tick, so the task ends as soon as the reset is sent.
            if (time > 0) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop without sending the 0 tick, so the button is not
                    // reset by this task.
                    return;
                }
            }
        }
    }
}
