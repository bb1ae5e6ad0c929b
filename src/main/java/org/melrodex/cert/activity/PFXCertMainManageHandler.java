/*
 * Turns result messages into user feedback on PFXCertMainManageActivity and keeps the stored
 * certificate in step with server results. Each message first cancels the activity's progress
 * dialog if one is present. Codes 15, 16 and 17 handle apply, update and cancel results from the
 * Bundle's "falg" value and rewrite "<uname>_pfxDataBase64" on success. The other codes only show
 * a hint, and codes without a case just close the progress dialog.
 */
package org.melrodex.cert.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class PFXCertMainManageHandler extends Handler {

	PFXCertMainManageHandler(final PFXCertMainManageActivity act) {
		this.activity = act;
	}
	
	private final PFXCertMainManageActivity activity;

	@Override
	public final void handleMessage(final Message msg) {
		String info = "";
		// Runs before the switch so any code, even one without a case, closes the wait dialog.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		switch (msg.what) {
		case 5:
			info = activity.getString(R.string.content);
			HintMessage.presentation(activity, info);
			break;
		case 6: // 没有URL地址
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
		// Here the missing-certificate case shows a short hint, where PFXCertFunctionHandler opens
		// a dialog for the same code.
		case 14: // 没有设置证书
			info = activity.getString(R.string.no_cert_register);
			HintMessage.presentation(activity, info);
			break;
		// Applied certificates are stored under the per-user key "<uname>_pfxDataBase64", the one
		// update, cancel and the other activities read.
		case 15: { // 申请证书
			final Bundle bundle = msg.getData();
			final String falg = bundle.getString("falg");
			// An apply succeeds only on "0"; a null or other flag leaves the stored certificate
			// untouched and shows the failure hint.
			if ("0".equals(falg)) {
				activity.prefs = activity.getSharedPreferences(PFXCertMainManageActivity.prefsName, Context.MODE_PRIVATE);
				final String userName = activity.prefs.getString("uname", null);
				final String pfxDataBase64 = bundle.getString("pfxCertBase64");
				activity.prefs.edit().putString(userName + "_" + "pfxDataBase64", pfxDataBase64).commit();
				info = activity.getString(R.string.cert_apply_succeed);
				HintMessage.presentation(activity, info);
			} else {
				info = activity.getString(R.string.cert_apply_failure);
				HintMessage.presentation(activity, info);
			}
		}
			break;
		case 16: { // 更新证书
			final Bundle bundle = msg.getData();
			String flag = bundle.getString("falg");
			// Update uses its own flags. "1" stores the new certificate, and "2" shows the
			// cert_update_no hint without storing anything. Anything else, including null, counts
			// as failure.
			if ("1".equals(flag)) {
				activity.prefs = activity.getSharedPreferences(PFXCertMainManageActivity.prefsName, Context.MODE_PRIVATE);
				final String userName = activity.prefs.getString("uname", null);
				final String pfxDataBase64 = bundle.getString("pfxCertBase64");
				activity.prefs.edit().putString(userName + "_" + "pfxDataBase64", pfxDataBase64).commit();
				info = activity.getString(R.string.cert_update_succeed);
				HintMessage.presentation(activity, info);
			} else if ("2".equals(flag)) {
				info = activity.getString(R.string.cert_update_no);
				HintMessage.presentation(activity, info);
			} else {
				info = activity.getString(R.string.cert_update_failure);
				HintMessage.presentation(activity, info);
			}
		}
			break;
		case 17: { // 注销证书
			final Bundle bundle = msg.getData();
			final String falg = bundle.getString("falg");
			// On success the per-user key is kept but set to an empty string rather than removed.
			if (AppUtils.isSuccessResponse(falg)) {
				activity.prefs = activity.getSharedPreferences(PFXCertMainManageActivity.prefsName, Context.MODE_PRIVATE);
				final String userName = activity.prefs.getString("uname", null);
				activity.prefs.edit().putString(userName + "_" + "pfxDataBase64", "").commit();
				info = activity.getString(R.string.cert_cancel_succeed);
				HintMessage.presentation(activity, info);
			} else {
				info = activity.getString(R.string.cert_cancel_failure);
				HintMessage.presentation(activity, info);
			}
		}
			break;
		case 23:
			final String falg = msg.getData().getString("falg");
			// Only "1" and "error" produce a hint; other flags just close the progress dialog.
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
		case 25: // xml封装错误
			info = activity.getString(R.string.found_xml_Exception);
			HintMessage.presentation(activity, info);
			break;
		default:
			break;
		}
	}
}
