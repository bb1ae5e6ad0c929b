/*
 * Dialog click handler that closes LoginActivity through finish, whichever button or item was
 * clicked.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

/**
 * Dialog监听器：关闭窗口
 *
 */
final class FinishDialogListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	FinishDialogListener(LoginActivity ctx) {
		this.activity = ctx;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
