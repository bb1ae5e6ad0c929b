/*
 * Countdown thread for the verification-code button. Once per second it posts code 200 with the
 * seconds left to the forgot-password handler, which updates the button on the UI thread.
 */
package org.melrodex.user.activity;

import android.os.Bundle;
import android.os.Message;

final class VerificationCountdownRunnable implements Runnable {
    final ForgetPassword activity;

    VerificationCountdownRunnable(ForgetPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = 0;
        // i counts from 0 to 60, so 61 ticks carry the values 60 down to 0. The first tick arrives
        // after one second, and the last, 0, re-enables the button after about 61 seconds.
        while (i <= 60) {
            try {
                Thread.sleep(1000L);
                Bundle bundle = new Bundle();
                bundle.putInt("time", 60 - i);
                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 200;
                activity.handler.sendMessage(msg);
                // an interrupted sleep repeats the same second
                i++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
