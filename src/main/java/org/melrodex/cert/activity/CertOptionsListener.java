/*
 * Handles the two-item options dialog. Item 0 opens the coding input dialog, item 1 reloads the
 * org codings and lists them with the saved index preselected, and any other index does nothing.
 */
package org.melrodex.cert.activity;

import android.content.Context;
import android.content.DialogInterface;

final class CertOptionsListener implements DialogInterface.OnClickListener {
	final DestroyCert activity;

	CertOptionsListener(final DestroyCert activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if( which == 0 ) {
			activity.showInputCodingDialog();
			dialog.cancel();
		} else if( which == 1 ) {
			activity.prefs = activity.getSharedPreferences(DestroyCert.prefsName, Context.MODE_PRIVATE);
			// Integer.valueOf below needs a saved numeric index here; a missing key makes it throw
			// NumberFormatException.
			String selected = activity.prefs.getString("OrgCoding", null);
			activity.loadOrgCoding();
			// "OrgCoding" holds the index string written by DestroyCertOrgCodingSelectListener.
			activity.showOrgCodingList(activity.orgCodeValues, Integer.valueOf(selected).intValue());
			dialog.cancel();
		}
	}
}
