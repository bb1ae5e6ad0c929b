/*
 * Runs on the activity's thread and turns the numeric codes from the start and cancel runnables
 * into hint messages. Any progress dialog is cancelled first. Code 14 with flag "1" also stores
 * the returned certificate Base64 in preferences, under a key that DeicesTopRunnable later reads
 * back. Codes 13 and 14 with any other flag show nothing, and unlisted codes are ignored.
 */
package org.melrodex.userDeices.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

/** 设备管理界面的消息处理类 **/
final class DeicesMessageHandler extends Handler {

	DeicesMessageHandler(final DeicesFunctionActivity activity) {
		this.activity = activity;
	}

	private final DeicesFunctionActivity activity;

	@Override
	public final void handleMessage(final Message msg) {
		// 收到消息时候，关闭提示框
		if (activity.progressDialog != null) {
			// Done before the switch, so a dialog closes even for codes that show no hint.
			activity.progressDialog.cancel();
		}
		String message = null;
		switch (msg.what) {
		case 9:
			message = activity.getString(R.string.pdf_data);
			HintMessage.presentation(activity, message);
			break;
		case 12:
			message = activity.getString(R.string.no_content_intent);
			HintMessage.presentation(activity, message);
			break;
		case 6:
			message = activity.getString(R.string.no_url);
			HintMessage.presentation(activity, message);
			break;
		case 10:
			message = activity.getString(R.string.no_sdcard);
			HintMessage.presentation(activity, message);
			break;
		case 7:
			message = activity.getString(R.string.url_error);
			HintMessage.presentation(activity, message);
			break;
		case 5:
			message = activity.getString(R.string.content);
			HintMessage.presentation(activity, message);
			break;
		case 13:
			// Only result "1" gives a message; a failed cancel reply is dropped silently.
			if ("1".equals(msg.getData().getString("falg"))) {
				message = activity.getString(R.string.equipment_already_cancel);
				HintMessage.presentation(activity, message);

			}
			break;
		case 24:
			message = activity.getString(R.string.unknown_error);
			HintMessage.presentation(activity, message);
			break;

		case 14:
			Bundle data = msg.getData();
			String falg = data.getString("falg");
			String pfxCertBase64 = data.getString("pfxCertBase64");

			/** 保存用户证书数据 **/
			if ("1".equals(falg)) {
				// The key is "uname" plus "_pfxDataBase64". If "uname" is missing, Java string
				// concatenation gives the key "null_pfxDataBase64".
				String txt = activity.prefs.getString("uname", null);
				// commit writes synchronously, so the certificate is stored before the success
				// hint appears.
				activity.prefs
						.edit()
						.putString(txt + "_pfxDataBase64", pfxCertBase64)
						.commit();
				message = activity.getString(R.string.equipment_already_starct);
				HintMessage.presentation(activity, message);

			}

			break;
		default:
			break;
		}
	}
}
