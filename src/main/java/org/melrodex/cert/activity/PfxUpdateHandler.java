/*
 * Main-thread Handler for PFXCertUpdateActivity that closes the progress dialog on every message
 * and then shows a hint chosen by the what code. Code 2222 reports a certificate download: falg
 * "1" saves the new pfxCertBase64 and reports success, "2" says no update is needed, and anything
 * else reports failure. Code 3333 reports an update request by applyUpdateFlag. Codes not listed
 * only close the dialog.
 */
package org.melrodex.cert.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class PfxUpdateHandler extends Handler {
	final PFXCertUpdateActivity activity;

	PfxUpdateHandler(PFXCertUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		switch (msg.what) {
		case 9:
			String pdf_data = activity.getString(R.string.pdf_data);
			HintMessage.presentation(activity, pdf_data);
			break;
		case 24:
			String unknown_error = activity.getString(R.string.unknown_error);
			HintMessage.presentation(activity, unknown_error);
			break;
		case 6:
			String no_url = activity.getString(R.string.no_url);
			HintMessage.presentation(activity, no_url);
			break;
		case 5:
			String content = activity.getString(R.string.content);
			HintMessage.presentation(activity, content);
			break;
		case 12:
			String no_content_intent = activity.getString(R.string.no_content_intent);
			HintMessage.presentation(activity, no_content_intent);
			break;
		case 2222:
			Bundle dataFully = msg.getData();
			String falgFully = dataFully.getString("falg");
			if ("1".equals(falgFully)) {
				// 证书更新成功
				activity.preferences = activity.getSharedPreferences(PFXCertUpdateActivity.prefsName, 0);
				String pfxCertBase64 = dataFully.getString("pfxCertBase64");// 新下载证书
				activity.preferences.edit().putString(
						activity.preferences.getString("uname", null) + "_pfxDataBase64", pfxCertBase64).commit();
				String cert_update_succeed = activity.getString(R.string.cert_update_succeed);
				HintMessage.presentation(activity, cert_update_succeed);
			} else if ("2".equals(falgFully)) {
				// 证书无需更新
				String cert_update_no = activity.getString(R.string.cert_update_no);
				HintMessage.presentation(activity, cert_update_no);
			} else {
				String cert_update_failure = activity.getString(R.string.cert_update_failure);
				HintMessage.presentation(activity, cert_update_failure);
			}
			break;
		case 3333:
			Bundle dataApply = msg.getData();
			String applyUpdateFlag = dataApply.getString("applyUpdateFlag");
			// An applyUpdateFlag outside "0" to "3", or a missing one, shows no hint at all; only
			// the progress dialog is closed.
			if ("0".equals(applyUpdateFlag)) {
				// 证书申请更新已提交
				String cert_apply_update_success = activity.getString(R.string.cert_apply_update_success);
				HintMessage.presentation(activity, cert_apply_update_success);
			} else if ("1".equals(applyUpdateFlag)) {
				String serve_Exception = activity.getString(R.string.serve_Exception);
				HintMessage.presentation(activity, serve_Exception);
			} else if ("2".equals(applyUpdateFlag)) {
				// 证书无需更新
				String cert_update_no = activity.getString(R.string.cert_update_no);
				HintMessage.presentation(activity, cert_update_no);
			} else if ("3".equals(applyUpdateFlag)) {
				// 证书申请更新重复提交
				String cert_apply_update_repeat = activity.getString(R.string.cert_apply_update_repeat);
				HintMessage.presentation(activity, cert_apply_update_repeat);
			}
			break;
		// PfxUpdateTask posts code 25 to activity.handler when the request XML it builds is null
		// or empty.
		case 25:
			String found_xml_Exception = activity.getString(R.string.found_xml_Exception);
			HintMessage.presentation(activity, found_xml_Exception);
			break;
		}
	}
}
