/*
 * List dialog listener for ApplyCert: the tapped position picks an entry of orgCodes, shows it in
 * orgCodeView and saves the position, not the code, as "OrgCoding" before closing the dialog.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;

final class OrgCodingSelectListener implements DialogInterface.OnClickListener {
	final ApplyCert applyCert;
	private final String[] orgCodes;

	OrgCodingSelectListener(ApplyCert ac, String[] codes) {
		applyCert = ac;
		orgCodes = codes;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position) {
		String orgCode = String.valueOf(orgCodes[position]);
		applyCert.orgCodeView.setText(orgCode);
		applyCert.prefs.edit().putString("OrgCoding", String.valueOf(position)).commit();
		dialog.cancel();
	}
}
