package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.ActivationUtil;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 确认证书选择
 *
 */
final class CertConfirmListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	CertConfirmListener(LoginActivity ctx) {
		this.activity = ctx;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		if (activity.selectedCert != null && !activity.selectedCert.equals("")) {

			for (int i = 0; i < activity.certList.size(); i++) {
				if (activity.selectedCert.equals(activity.certList.get(i).getFilePath())) {
					String fileName = activity.certList.get(i).getFileName();

					if (ActivationUtil.isActivated(activity)) {
						activity.loginType = "7";
						activity.startLoginTask(
								activity.loginType, "", "", "", "", fileName, null, ""
						);
					} else {
						ActivationUtil.sendRefreshMessage(activity.handler);
					}
				}
			}

		} else {
			HintMessage.presentation(activity, activity.getString(R.string.choice_cert));
		}
	}

}
