/*
 * Applies a choice from the org coding list by showing the chosen text and saving its index under
 * "OrgCoding" for later preselection.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;

final class DestroyCertOrgCodingSelectListener implements DialogInterface.OnClickListener {
	final DestroyCert activity;
	private final String[] orgCodings;

	DestroyCertOrgCodingSelectListener(final DestroyCert activity, final String[] orgCodings) {
		this.activity = activity;
		this.orgCodings = orgCodings;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		String type = String.valueOf(orgCodings[which]);

		activity.userOrgTextView.setText(type);
		// The index is stored as a string because CertOptionsListener parses it back with
		// Integer.valueOf.
		activity.prefs.edit().putString("OrgCoding", String.valueOf(which)).commit();
		dialog.cancel();
	}
}
