/*
 * Checks the certificate password entry and, if it passes, shows a blocking progress dialog and
 * starts the certificate request through PFXCertApplyActivity.startCertApply. The checks run in a
 * fixed order and only the first failure is shown. An account state of "0", "1" or "3" stops the
 * request before the length rule is checked.
 */
package org.melrodex.cert.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class CertApplyClickListener implements View.OnClickListener
{
	CertApplyClickListener(PFXCertApplyActivity paramPFXCertApplyActivity)
	{
		activity = paramPFXCertApplyActivity;
	}

	@Override
    public final void onClick(View paramView)
    {
		// Both inputs are trimmed, so surrounding spaces are neither part of the password nor
		// counted by the length rule.
		String pwd = activity.certPassEditText.getText().toString().trim();
		String confirmPwd = activity.certConfirmPassEditText.getText()
				.toString().trim();
		boolean isCurrent = true;

		// 验证密码不能空
		if (AppUtils.isEmpty(pwd)) {
			isCurrent = false;
			// 密码为空
			String msg = activity.getString(R.string.passisNull);
			HintMessage.presentation(activity, msg);
		} else if (AppUtils.isEmpty(confirmPwd)) {
			isCurrent = false;
			// 确认密码为空
			String msg = activity.getString(R.string.confirmPassisNull);
			HintMessage.presentation(activity, msg);
		} else if (!pwd.equals(confirmPwd)) {
			isCurrent = false;
			// 密码与确认密码不一致
			String msg = activity.getString(R.string.pwdNotEqual);
			HintMessage.presentation(activity, msg);
		} else if (PFXCertApplyActivity.memberState.equals("0")
				|| PFXCertApplyActivity.memberState.equals("1")
				|| PFXCertApplyActivity.memberState.equals("3")
				) {
			// Member states "0", "1" and "3" block the request with a real-name prompt, even when
			// both passwords are filled and match.
			isCurrent = false;
			// 提示进行实名认证
			String msg = "请进行实名认证";
			HintMessage.presentation(activity, msg);
		} else if ((pwd.length() < 2) || (pwd.length() > 16)) {
			// Only pwd is measured because it already equals confirmPwd here. "a" (1 character)
			// and a 17-character value are both rejected, while "ab" passes.
			isCurrent = false;
			// 密码长度应为2-16位
			String msg = "请输入2-16位英文字母与数字";
			HintMessage.presentation(activity, msg);
		}

		if (isCurrent) {
			// The dialog has no cancel option, so the user waits until a result arrives.
			// CertApplyHandler.handleMessage dismisses it first on every message.
			activity.progressDialog = ProgressDialog.show(activity,
					activity.getString(R.string.cert_applying),
					activity.getString(R.string.wait), true, false);
			activity.progressDialog.setCancelable(false);

			// 发送申请证书请求
			PFXCertApplyActivity.startCertApply(activity, pwd);
		}
	}

	final PFXCertApplyActivity activity;
}
