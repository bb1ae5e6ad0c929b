/*
 * Confirm handler for the certificate dialog. It finds the selectedCert name among the activity's
 * certNames. If the app is activated, it starts operation type "7" with that entry's certificate
 * number; otherwise it posts a refresh message. With no selection it shows a hint.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.model.FileInfo;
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

			// The loop has no break, so each certNames entry whose pfx name matches starts its own
			// operation.
			for (int i = 0; i < activity.certNames.size(); i++) {
				if (activity.selectedCert.equals(((FileInfo) activity.certNames.get(i)).getPfxName())) {
					String fileName = ((FileInfo) activity.certNames.get(i)).getCertNum();

					if (AppUtils.isActivated(activity)) {
						String loginType = "7";
						activity.startOperation(
								loginType, "", "", "", "", fileName, null, ""
						);
					} else {
						AppUtils.sendRefreshMessage(activity.handler);
					}
				}
			}

		} else {
			HintMessage.presentation(activity, activity.getString(R.string.choice_cert));
		}
	}

}
