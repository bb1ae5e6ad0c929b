/*
 * Checks the old, new and confirmation passwords and, when all pass, asks
 * PFXCertFunctionActivity.startResetPasswordTask to reset the password. Only the first failing
 * check shows a hint. The new password must match its confirmation and be 2 to 16 characters long.
 */
package org.melrodex.cert.activity;

import android.view.View;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class ResetPasswordClickListener implements View.OnClickListener {
	ResetPasswordClickListener(PFXCertFunctionActivity paramPFXCertFunctionActivity) {
		this.activity = paramPFXCertFunctionActivity;
	}

	@Override
	public final void onClick(View paramView) {
		boolean validation = false;
		// str1 is the old password, str2 the new one and str3 the confirmation, all trimmed.
		String str1 = activity.oldPwdView.getText().toString().trim();
		String str2 = activity.newPwdView.getText().toString().trim();
		String str3 = activity.confirmPwdView.getText().toString().trim();
		if (AppUtils.isEmpty(str1)) {
			String msg = activity.getString(R.string.TFCardOldPwd);
			HintMessage.presentation(activity, msg);
		} else if (AppUtils.isEmpty(str2)) {
			String msg = activity.getString(R.string.TFCardNewPwd);
			HintMessage.presentation(activity, msg);
		} else if (AppUtils.isEmpty(str3)) {
			String msg = activity.getString(R.string.TFCardAffirmPwd);
			HintMessage.presentation(activity, msg);
		} else if (!str2.equals(str3)) {
			String msg = activity.getString(R.string.pwd_inconformity);
			HintMessage.presentation(activity, msg);
		} else if ((str3.length() < 2) || (str3.length() > 16)) {
			String msg = "请输入2-16位英文字母与数字";
			HintMessage.presentation(activity, msg);
		} else {
			// 验证通过
			validation = true;
		}
		if (validation) {
			// The old password is passed first and the new one second, matching the
			// ResetPasswordTask constructor order.
			PFXCertFunctionActivity.startResetPasswordTask(activity, str1,
					str2);
		}
	}

	final PFXCertFunctionActivity activity;
}
