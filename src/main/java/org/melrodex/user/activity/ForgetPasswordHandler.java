/*
 * Runs on the forgot-password screen's handler and serves two kinds of message. Countdown ticks
 * with code 200 drive the verification-code button. Request results with codes 6, 9, 15, 24 and
 * 202 show hints or end the screen. Code 202 reports the reset outcome through a "status" string,
 * with the server's text under "reason".
 */
package org.melrodex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class ForgetPasswordHandler extends Handler {
    final ForgetPassword activity;

    ForgetPasswordHandler(ForgetPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Countdown ticks skip the cancel, so a request still running keeps its progress dialog
        // while the timer updates the button.
        if (msg.what != 200 && activity.progressDialog != null) activity.progressDialog.cancel();
        if (msg.what == 200) {
            int time = msg.getData().getInt("time");
            // At zero the button gets its fixed label back and becomes clickable. Any other value
            // shows the seconds left, e.g. 42 gives "42s", and keeps the button disabled.
            if (time == 0) {
                activity.getVerifiCodeButton.setBackgroundResource(R.drawable.get_verification_code_btn);
                activity.getVerifiCodeButton.setText("获取验证码");
                activity.getVerifiCodeButton.setClickable(true);
            } else {
                activity.getVerifiCodeButton.setBackgroundResource(R.drawable.get_verification_code_btn);
                activity.getVerifiCodeButton.setText(time + "s");
                activity.getVerifiCodeButton.setClickable(false);
            }
        }
        switch (msg.what) {
            case 6: {
                String error = activity.getString(R.string.no_url);
                HintMessage.presentation(activity, error); break;
            }
            case 9: {
                String error = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, error); break;
            }
            case 15: {
                Bundle data = msg.getData();
                String reason = data.getString("reason");
                HintMessage.presentation(activity, reason); break;
            }
            case 24: {
                String error = activity.getString(R.string.content);
                HintMessage.presentation(activity, error); break;
            }
            case 202: {
                Bundle data = msg.getData();
                String reason = data.getString("reason");
                String status = data.getString("status");
                // Status "0" shows a toast and ends the screen, and "1" shows the server reason in
                // a toast while the screen stays open. Any other status shows nothing.
                if (status.equals("0")) {
                    Toast.makeText(activity, "密码重置成功", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else if (status.equals("1")) {
                    Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
