/*
 * Dialog button listener that shows a cancelable progress dialog on the main manage activity and
 * starts a certificate cancel with the values captured at construction. The dialog goes into
 * activity.progressDialog, and PFXCertMainManageHandler cancels it when any message arrives.
 */
package org.melrodex.cert.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

final class CancelCertDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * 取消证书
	 */
	CancelCertDialogClickListener(final PFXCertMainManageActivity act,
			final String certType, final String loginName, final byte[] userCertvalue, final String status) {
		this.activity = act;
		this.certType = certType;
		this.loginName = loginName;
		this.userCertvalue = userCertvalue;
		this.status = status;
	}
	
	private final PFXCertMainManageActivity activity;
	private final String certType;
	private final String loginName;
	/**
	 * Raw certificate bytes; this reference is handed straight to startCertCancel.
	 */
	private final byte[] userCertvalue;
	private final String status;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.certcancel), activity.getString(R.string.wait), true, false);
		activity.progressDialog.setCancelable(true);
		PFXCertMainManageActivity.startCertCancel(activity, certType, loginName, userCertvalue, status);
	}
}
