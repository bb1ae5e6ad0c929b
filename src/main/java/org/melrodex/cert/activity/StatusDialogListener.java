/*
 * Dialog confirm listener that shows the status page on PFXCertFunctionActivity with a message
 * fixed when the listener is built.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;

/** 对话框确定按钮监听事件 */
final class StatusDialogListener implements DialogInterface.OnClickListener {
	StatusDialogListener(PFXCertFunctionActivity paramPFXCertFunctionActivity, String paramString) {
		this.activity = paramPFXCertFunctionActivity;
		this.message = paramString;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// The message captured in the constructor is passed unchanged, so one listener always
		// shows the same text.
		activity.showStatusPage(message);
	}

	private final String message;
	final PFXCertFunctionActivity activity;
}
