/*
 * Drives the resend countdown for organisation registration. Once a second it sends message 200 to
 * handler2 with the remaining seconds under "time".
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Bundle;
import android.os.Message;

/**
 * 重新获取验证码倒计时
 */
final class CountdownRunnable implements Runnable {

	final OrgRegisterActivity activity;

	CountdownRunnable(OrgRegisterActivity a) {
		this.activity = a;
	}

	@Override
	public final void run() {
		int i = 0;
		// i runs from 0 to 60, so 61 messages carry 60 down to 0. An interrupted sleep skips the
		// increment, and that second is waited again.
		while (i <= 60) {
			try {
				Thread.sleep(1000L);
				Bundle b = new Bundle();
				b.putInt("time", 60 - i);
				Message m = new Message();
				m.setData(b);
				m.what = 200;
				this.activity.handler2.sendMessage(m);
				// 仅在本次等待完成后计数
				i = i + 1;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
