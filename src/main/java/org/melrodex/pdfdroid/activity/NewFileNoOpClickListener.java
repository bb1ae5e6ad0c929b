/*
 * Dialog button listener whose onClick does nothing, so pressing the button has no effect beyond
 * the dialog's default handling.
 */
package org.melrodex.pdfdroid.activity;

import android.content.DialogInterface;

final class NewFileNoOpClickListener implements DialogInterface.OnClickListener {
	final NewFileActivity activity;

	NewFileNoOpClickListener(NewFileActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
