/*
 * Checks the phone, cert-name and cert-password fields of a UserFunctionActivity on click. When
 * all pass, it shows a progress dialog and calls startLoginTask with the static loginName, the
 * phone text and the cert-name text. The checks run in order, and only the first failure is shown.
 */
package org.melrodex.user.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class UserFunctionPwdListener implements View.OnClickListener {
	UserFunctionPwdListener(UserFunctionActivity userFunctionActivity) {
		activity = userFunctionActivity;
	}

	final UserFunctionActivity activity;

	public final void onClick(View view) {
		String s = activity.phoneEdit.getText().toString().trim();
		String s1 = activity.certNameEdit.getText().toString().trim();
		String s2 = activity.certPasswordEdit.getText().toString().trim();
		boolean flag = true;
		if (AppUtils.isEmpty(s)) {
			String s5 = activity.getString(R.string.TFCardOldPwd);
			HintMessage.presentation(activity, s5);
			flag = false;
		} else if (AppUtils.isEmpty(s1)) {
			String s6 = activity.getString(R.string.TFCardNewPwd);
			HintMessage.presentation(activity, s6);
			flag = false;
		} else if (AppUtils.isEmpty(s2)) {
			String s7 = activity.getString(R.string.TFCardAffirmPwd);
			HintMessage.presentation(activity, s7);
			flag = false;
		} else if (!s1.equals(s2)) {
			String s8 = activity.getString(R.string.pwd_inconformity);
			HintMessage.presentation(activity, s8);
			flag = false;
		} else if ((s1.length() < 6) || (s2.length() < 6)) {
			String s9 = activity.getString(R.string.TFCardNewPwd_len);
			HintMessage.presentation(activity, s9);
			flag = false;
		}
		if (flag) {
			String s3 = activity.getString(R.string.alert_user_pwd);
			String s4 = activity.getString(R.string.wait);
			// The dialog is kept on the activity so that UserFunctionHandler can cancel it when a
			// result message arrives.
			activity.progressDialog = ProgressDialog.show(activity, s3, s4, true, false);
			activity.progressDialog.setCancelable(true);
			UserFunctionActivity.startLoginTask(activity, UserFunctionActivity.loginName, s, s1);
		}
	}
}
