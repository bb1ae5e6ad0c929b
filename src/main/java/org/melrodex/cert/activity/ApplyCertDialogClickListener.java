/*
 * Handles the button of the certificate dialog in the main manage activity. It reads the trimmed
 * certificate password from the dialog's field and routes on certType. Type "1" shows a cancelable
 * progress dialog and starts a request with the activity's static loginName and userId. Types "3"
 * and "7" hand off to processCertOperation.
 */
package org.melrodex.cert.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

final class ApplyCertDialogClickListener implements DialogInterface.OnClickListener {

	ApplyCertDialogClickListener(final PFXCertMainManageActivity act, final EditText upasswordregisterCer, final String certType) {
		this.activity = act;
		this.upasswordregisterCer = upasswordregisterCer;
		this.certType = certType;
	}
	
	private final PFXCertMainManageActivity activity;
	private final EditText upasswordregisterCer;
	/**
	 * Compared only with "1", "3" and "7" in onClick; any other value, including null, makes the
	 * click do nothing.
	 */
	private final String certType; // 申请证书类型
	
	@Override
	public final void onClick(DialogInterface dialog, int which) { // 用户点击申请证书
		final String certPassword = upasswordregisterCer.getText().toString().trim();
		if ("1".equals(certType)) { // 申请证书
			// Kept in the activity's progressDialog field so that PFXCertMainManageHandler can
			// cancel it when the result message arrives.
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.apply_cert), activity.getString(R.string.wait), true, false);
			activity.progressDialog.setCancelable(true);
			PFXCertMainManageActivity.startCertRequest(activity, PFXCertMainManageActivity.loginName, PFXCertMainManageActivity.userId, certPassword);
		} else if ("3".equals(certType)) { // 更新证书
			// Update and cancel both go through processCertOperation, which receives certType to tell
			// them apart. Any other type does nothing.
			PFXCertMainManageActivity.processCertOperation(activity, certPassword, certType);
		} else if ("7".equals(certType)) { // 注销证书
			PFXCertMainManageActivity.processCertOperation(activity, certPassword, certType);
		}
		
	}
	
}
