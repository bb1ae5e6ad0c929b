/*
 * Dialog click listener holding a CertMessageFunctionActivity; its onClick takes no action for any
 * dialog or item.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;

final class CertMessageEmptyDialogListener implements DialogInterface.OnClickListener {
	final CertMessageFunctionActivity activity;

	CertMessageEmptyDialogListener(CertMessageFunctionActivity ma) {
		super();
		activity = ma;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
	}
}
