/*
 * Turns result messages into user feedback on PFXCertFunctionActivity. Each message first cancels
 * the activity's progress dialog if one is set. The what code then picks the reaction: most codes
 * show a hint string, 14 opens a dialog, and 15 and 16 read a "falg" value from the message Bundle
 * to choose between success and failure. Codes without a case only close the progress dialog.
 */
package org.melrodex.cert.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class PFXCertFunctionHandler extends Handler {

	PFXCertFunctionHandler(final PFXCertFunctionActivity act) {
		this.activity = act;
	}

	private final PFXCertFunctionActivity activity;

	@Override
	public final void handleMessage(final Message msg) {
		String info = "";
		// Runs before the switch so the wait dialog closes for every code, including codes with no
		// case.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		switch (msg.what) {
		case 5:
			info = activity.getString(R.string.content);
			HintMessage.presentation(activity, info);
			break;
		case 6:
			info = activity.getString(R.string.no_url);
			HintMessage.presentation(activity, info);
			break;
		case 9:
			info = activity.getString(R.string.pdf_data);
			HintMessage.presentation(activity, info);
			break;
		case 10:
			info = activity.getString(R.string.no_sdcard);
			HintMessage.presentation(activity, info);
			break;
		case 12:
			info = activity.getString(R.string.no_content_intent);
			HintMessage.presentation(activity, info);
			break;
		case 14: // 没有设置证书
			info = activity.getString(R.string.no_cert_register);
			// Shown as a dialog instead of a short hint; the "2" is passed through to
			// showMessageDialog.
			activity.showMessageDialog(info, "2");
			break;
		case 15: {
			final Bundle bundle = msg.getData();
			final String falg = bundle.getString("falg");
			// "0" means success here: the returned certificate replaces the stored
			// "<uname>_pfxDataBase64" value and the activity closes. Any other flag, including
			// null, shows a failure hint and keeps the activity open.
			if ("0".equals(falg)) {
				activity.prefs = activity.getSharedPreferences(PFXCertFunctionActivity.prefsName, Context.MODE_PRIVATE);
				final String userName = activity.prefs.getString("uname", null);
				final String pfxDataBase64 = bundle.getString("pfxCertBase64");
				activity.prefs.edit().putString(userName + "_" + "pfxDataBase64", pfxDataBase64).commit();
				HintMessage.presentation(activity, activity.getString(R.string.alert_pwd_succeed));
				activity.finish();
			} else {
				HintMessage.presentation(activity, activity.getString(R.string.alert_cert_failure));
			}
		}
			break;
		case 16: { // 证书上传返回信息 
			final Bundle bundle = msg.getData();
			final String flag = bundle.getString("falg");
			final String status = bundle.getString("status");
			// AppUtils.isSuccessResponse decides success. Status "2", "3" or "7" then picks the
			// hint, and the activity closes even for another status that has no hint. On failure
			// the flag text itself is shown to the user.
			if (AppUtils.isSuccessResponse(flag)) {
				if ("2".equals(status)) {
					info = activity.getString(R.string.cert_register_succeed);
					HintMessage.presentation(activity, info);
				} else if ("3".equals(status)) {
					info = activity.getString(R.string.cert_update_succeed);
					HintMessage.presentation(activity, info);
				} else if ("7".equals(status)) { // 证书注销
					info = activity.getString(R.string.cert_cancel_succeed);
					HintMessage.presentation(activity, info);
				}
				activity.finish();
			} else {
				info = flag;
				HintMessage.presentation(activity, info);
			}
		}
			break;
		case 23:
			// Only "1" and "error" produce a hint; any other flag just closes the progress dialog.
			final String falg = msg.getData().getString("falg");
			if ("1".equals(falg)) {
				info = activity.getString(R.string.serve_Exception);
				HintMessage.presentation(activity, info);
			} else if ("error".equals(falg)) {
				info = activity.getString(R.string.pdf_data_incomplete);
				HintMessage.presentation(activity, info);
			}
			break;
		case 24: // 未知错误
			info = activity.getString(R.string.unknown_error);
			HintMessage.presentation(activity, info);
			break;
		case 25: // xml封装异常
			info = activity.getString(R.string.found_xml_Exception);
			HintMessage.presentation(activity, info);
			break;
		default:
			break;
		}
	}
}
