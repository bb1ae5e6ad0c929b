/*
 * Handles a two-item choice dialog for ApplyCert: item 0 opens the code input dialog, and item 1
 * reloads the org codes and lists them with the saved selection marked.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;

final class ApplyCertDialogListener implements DialogInterface.OnClickListener {
	final ApplyCert applyCert;

	ApplyCertDialogListener(ApplyCert ac) {
		super();
		applyCert = ac;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		// Any item other than 0 or 1 takes no action and leaves the dialog open.
		if (item == 0) {
			applyCert.showInputCodingDialog();
			dialog.cancel();
		} else if (item == 1) {
			// The saved "OrgCoding" index defaults to "0" when none is stored; Integer.valueOf
			// throws if the stored text is not a number.
			applyCert.prefs = applyCert.getSharedPreferences(ApplyCert.prefsName, 0);
			String orgCoding = applyCert.prefs.getString("OrgCoding", "0");
			applyCert.loadOrgCoding();
			applyCert.showOrgCodeList(applyCert.orgCodes, Integer.valueOf(orgCoding));
			dialog.cancel();
		}
	}
}
