/*
 * Dialog button listener for the certificate function screen. It keeps the activity but its
 * onClick is empty, so pressing the button has only the effect the dialog itself applies.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;

/** 对话框按钮监听事件，不做处理 */
final class CertFunctionDialogListener implements DialogInterface.OnClickListener {
	CertFunctionDialogListener(PFXCertFunctionActivity paramPFXCertFunctionActivity) {
		this.activity = paramPFXCertFunctionActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}

	final PFXCertFunctionActivity activity;
}
