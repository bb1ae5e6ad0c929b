/*
 * Turns result messages from the certificate request into hints on PFXCertApplyActivity, choosing
 * the text by msg.what. The success case (what 15 with flag "0") saves the returned certificate in
 * shared preferences, keyed by the stored user name, and closes the screen. The other branches
 * only show a message.
 */
package org.melrodex.cert.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

/** 申请证书收到服务端响应后处理 */
final class CertApplyHandler extends Handler {
	CertApplyHandler(PFXCertApplyActivity paramPFXCertApplyActivity) {
		this.activity = paramPFXCertApplyActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The progress dialog is closed before the branch runs, so any result, including an
		// unmatched code, releases the waiting user.
		if(activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		// Stays null for codes with no case, and then no hint is shown.
		String str1 = null;
		switch (msg.what) {
		case 9:
			str1 = activity.getString(R.string.pdf_data);
			HintMessage.presentation(activity, str1);
			break;
		case 23:
			// Code 23 carries its detail under the key "falg". A value other than "1" or "error"
			// shows nothing.
			Bundle bundle3 = msg.getData();
			String errorString = bundle3.getString("falg");
			// 处理服务端返回异常
			if ("1".equals(errorString)) {
				str1 = activity.getString(R.string.serve_Exception);
				HintMessage.presentation(activity, str1);
			} else if ("error".equals(errorString)) {
				// 返回数据不完整
				str1 = activity.getString(R.string.pdf_data_incomplete);
				HintMessage.presentation(activity, str1);
			}
			break;
		// 没有内容的异常
		case 5:
			str1 = activity.getString(R.string.content);
			HintMessage.presentation(activity, str1);
			break;
		// 没有URL的异常
		case 6:
			str1 = activity.getString(R.string.no_url);
			HintMessage.presentation(activity, str1);
			break;
		case 10:// 报错信息
			str1 = activity.getString(R.string.no_sdcard);
			HintMessage.presentation(activity, str1);
			break;
		case 25:// xml数据可能被非法篡改或返回数据错误
			str1 = activity.getString(R.string.found_xml_Exception);
			HintMessage.presentation(activity, str1);
			break;
		case 24:// 未知异常
			str1 = activity.getString(R.string.unknown_error);
			HintMessage.presentation(activity, str1);
			break;
		case 12:
			str1 = activity.getString(R.string.no_content_intent);
			HintMessage.presentation(activity, str1);
			break;
		case 15:// 服务端响应成功
			// 获取服务端返回的数据
			Bundle bundle1 = msg.getData();
			// 错误标志
			String flag = bundle1.getString("falg");
			// 错误信息
			String info = bundle1.getString("info");
			// 申请证书成功
			if ("0".equals(flag)) {
				// 服务端响应的证书数据
				activity.prefs = activity.getSharedPreferences(
						PFXCertApplyActivity.prefsName, Activity.MODE_PRIVATE);
				// The base64 certificate and the "uname" preference combine into the storage key.
				// For the user name "user1" the key is "user1_pfxDataBase64".
				// CertBackupClickListener and PFXCertUpdateActivity later read the certificate
				// back under this same key.
				String pfxCertBase64 = bundle1.getString("pfxCertBase64");
				// 持久化证书数据
				String uname = activity.prefs.getString("uname", null);
		        // String concatenation turns a missing user name into the text "null", so the key
		        // then becomes "null_pfxDataBase64".
		        String pfxDataBase64Key = uname + "_pfxDataBase64";
		        // 存放申请到的证书数据 
		        activity.prefs.edit().putString(pfxDataBase64Key, pfxCertBase64).commit();
				// commit() writes the preference synchronously before the success hint is shown
				// and the activity closes.
				str1 = activity.getString(R.string.cert_apply_succeed);
				HintMessage.presentation(activity, str1);
				activity.finish();
			} else {
				// 申请证书请求失败
				if(info!=null&&!info.equals("")){
					// The server text is trimmed and then matched exactly, including letter case
					// and the trailing "!".
					if (info.trim().equals("cert pass is wrong!")) {
						str1 = "证书密码错误,申请证书失败";
					} else if (info.trim().equals("get pfx fail!")) {
						str1 = "未获取到证书,申请证书失败";
					} else {
						// Any other non-empty info string falls back to the "no bound certificate"
						// hint. A null or empty info shows no hint.
						str1 = "用户没有绑定相关证书";
					}
					HintMessage.presentation(activity, str1);
				}
				
			}
			break;
		}
	}

	final PFXCertApplyActivity activity;
}
