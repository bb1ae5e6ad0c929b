/*
 * Handles the identity-verification submit result. It cancels the progress dialog, then either
 * records the pending state, confirms and closes the page on success, or shows a hint for the
 * failure or error code.
 */
package com.dratetro.azt.asignon;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.melrodex.avatar.PrefsCache;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 实名认证提交结果：成功后认证状态改为"认证中"
 */
final class HumanAuthHandler extends Handler {
	final HumanAuthenti activity;

	HumanAuthHandler(HumanAuthenti activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		switch (message.what) {
		case 6:
			HintMessage.presentation(activity, activity.getString(R.string.no_url));
			break;
		case 15:
			String flag = message.getData().getString("flag");
			// Success is only flag "0" under code 15; any other flag shows a fixed retry message
			// rather than a server reason.
			if ("0".equals(flag)) {
				// MainFunction读取该状态显示"认证中"
				PrefsCache.getInstance(activity).putString("menberState", "1");
				Toast.makeText(activity, "认证信息已提交，请等待审核", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				// The server's own reason is not shown here, unlike the seal-upload handler.
				HintMessage.presentation(activity, "认证信息提交失败，请重试");
			}
			break;
		case 24:
			HintMessage.presentation(activity, activity.getString(R.string.content));
			break;
		default:
			break;
		}
	}
}
