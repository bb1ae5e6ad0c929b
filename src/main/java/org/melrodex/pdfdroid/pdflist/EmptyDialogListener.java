/*
 * Dialog click listener that does nothing for any button, so a click has only the dialog's own
 * effects.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

final class EmptyDialogListener implements
		DialogInterface.OnClickListener {
	final LoginActivity loginActivity;

	EmptyDialogListener(LoginActivity activity) {
		loginActivity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
