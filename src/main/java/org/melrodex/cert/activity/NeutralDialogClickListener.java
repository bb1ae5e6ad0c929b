/*
 * Neutral button listener for dialogs of the main manage activity; onClick performs no action.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;

final class NeutralDialogClickListener implements DialogInterface.OnClickListener {
	
	NeutralDialogClickListener(final PFXCertMainManageActivity act) {
		this.activity = act;
	}
	
	private final PFXCertMainManageActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
