/*
 * Dialog click listener for ApplyCert whose onClick ignores the dialog and item and takes no
 * action.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;

final class ApplyCertEmptyDialogListener implements DialogInterface.OnClickListener {
	final ApplyCert applyCert;

	ApplyCertEmptyDialogListener(ApplyCert ac) {
		super();
		applyCert = ac;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
	}
}
