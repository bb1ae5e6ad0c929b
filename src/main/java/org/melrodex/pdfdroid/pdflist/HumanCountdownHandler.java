/*
 * Updates the activity's verification-code button from countdown messages whose what is 200. A
 * positive "time" value shows the seconds left and disables the button; zero restores the label
 * and makes the button clickable again. Messages with any other what change nothing.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

/**
 * 获取验证码倒计时Handler
 */
final class HumanCountdownHandler extends Handler {

	final HumanRegisterActivity activity;

	HumanCountdownHandler(HumanRegisterActivity a) {
		this.activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 200) {
			int time = msg.getData().getInt("time");
			if (time == 0) {
				this.activity.verificationButton.setBackgroundResource(R.drawable.get_verification_code_btn);
				this.activity.verificationButton.setText("获取验证码");
				this.activity.verificationButton.setClickable(true);
			} else {
				this.activity.verificationButton.setBackgroundResource(R.drawable.get_verification_code_btn);
				this.activity.verificationButton.setText(time + "s");
				this.activity.verificationButton.setClickable(false);
			}
		}
	}
}
