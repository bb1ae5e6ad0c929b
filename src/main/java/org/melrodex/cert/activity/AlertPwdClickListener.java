/*
 * Checks the three password fields for the storage-card password change before anything else
 * happens. The checks run in order and only the first failing one shows a hint, so the user fixes
 * one problem per click. The new password must be non-empty, must match its confirmation and must
 * be at least six characters long.
 */
package org.melrodex.cert.activity;

import android.view.View;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

/**
 * 改密码按钮监听事件
 */
final class AlertPwdClickListener implements View.OnClickListener {
	/**
	 * Keeps the owning activity so the handler can read its three password fields and show hints
	 * on it.
	 */
	AlertPwdClickListener(AlertTFCardPwdActivity paramAlertTFCardPwdActivity) {
		this.activity = paramAlertTFCardPwdActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// All three values are trimmed first, so input made only of spaces counts as empty in the
		// checks below.
		String str1 = activity.oldPwdEditText.getText().toString().trim();
		String str2 = activity.newPwdEditText.getText().toString().trim();
		String str3 = activity.confirmPwdEditText.getText().toString().trim();

		boolean isCurrent = true;

		if (AlertTFCardPwdActivity.isEmpty(str1)) {
			isCurrent = false;
			HintMessage.presentation(activity,
					activity.getString(R.string.TFCardOldPwd));
		} else if (AlertTFCardPwdActivity.isEmpty(str2)) {
			isCurrent = false;
			HintMessage.presentation(activity,
					activity.getString(R.string.TFCardNewPwd));
		} else if (AlertTFCardPwdActivity.isEmpty(str3)) {
			isCurrent = false;
			HintMessage.presentation(activity,
					activity.getString(R.string.TFCardAffirmPwd));
		} else if (!str2.equals(str3)) {
			isCurrent = false;
			HintMessage.presentation(activity,
					activity.getString(R.string.pwd_inconformity));
		} else if (str2.length() < 6 || str3.length() < 6) {
			HintMessage.presentation(activity,
					activity.getString(R.string.TFCardNewPwd_len));
			isCurrent = false;
		}

		if (isCurrent) {
			// 验证通过后不做其他处理
		}
	}

	final AlertTFCardPwdActivity activity;
}
