/*
 * Checks the old, new and confirmed password fields of a ChangePassActivity on click. Only when
 * every check passes does it show a progress dialog and call startChangePass with the static
 * loginName, the old text and the new text. The checks run in a fixed order, and only the first
 * failure is shown as a hint, so one click never reports two problems.
 */
package org.melrodex.user.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

/** 点击事件监听类 */
final class ChangePassListener implements View.OnClickListener {
	ChangePassListener(ChangePassActivity changePassActivity) {
		activity = changePassActivity;
	}

	final ChangePassActivity activity;

	public final void onClick(View view) {
		String s = activity.oldPasswordEdit.getText().toString().trim();
		String s1 = activity.newPasswordEdit.getText().toString().trim();
		String s2 = activity.confirmPasswordEdit.getText().toString().trim();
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
		} else if ((s1.length() < 6) || (s1.length() > 20)) {
			String s9 = "登录密码长度为6-20位";
			HintMessage.presentation(activity, s9);
			flag = false;
		}
		if (flag) {
			String s3 = activity.getString(R.string.alert_user_pwd);
			String s4 = activity.getString(R.string.wait);
			activity.progressDialog = ProgressDialog.show(activity, s3, s4, true, false);
			activity.progressDialog.setCancelable(true);
			ChangePassActivity.startChangePass(activity, ChangePassActivity.loginName, s, s1);
		}
	}
}
