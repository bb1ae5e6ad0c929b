/*
 * Turns the seal-upload outcome into UI feedback on the add-seal page. Every message first cancels
 * the progress dialog, if one exists, and re-enables the commit button. Then code 1 reads the
 * server flag and either closes the page or shows the server's reason, while codes 5, 6, 9 and 24
 * each show a fixed string resource.
 */
package com.dratetro.azt.asignon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.melrodex.ui.viewer.HintMessage;

/**
 * 印模上传结果：成功提示后关闭页面，失败显示原因；每种结果都恢复提交按钮
 */
final class AddSealHandler extends Handler {
	final AddSealActivity activity;

	AddSealHandler(AddSealActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		// The button is re-enabled before the switch, so failures and unknown codes leave the user
		// able to resubmit.
		activity.commitButton.setEnabled(true);
		switch (message.what) {
		case 1:
			Bundle data = message.getData();
			String flag = data.getString("flag");
			// Only the exact flag "0" counts as success; any other value, including a missing
			// flag, falls through to the server-supplied reason.
			if ("0".equals(flag)) {
				Toast.makeText(activity, "印章提交成功，请等待审核", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				HintMessage.presentation(activity, data.getString("reason"));
			}
			break;
		case 5:
			HintMessage.presentation(activity, activity.getString(R.string.content));
			break;
		case 6:
			HintMessage.presentation(activity, activity.getString(R.string.no_url));
			break;
		case 9:
			HintMessage.presentation(activity, activity.getString(R.string.pdf_data));
			break;
		case 24:
			HintMessage.presentation(activity, activity.getString(R.string.unknown_error));
			break;
		default:
			break;
		}
	}
}
