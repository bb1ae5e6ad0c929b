/*
 * Click listener that calls ApplyCert's showOrgCodingMenu for any click, whichever view was
 * clicked.
 */
package org.melrodex.cert.activity;

import android.view.View;

final class ApplyCertClickListener implements View.OnClickListener {
	final ApplyCert applyCert;

	ApplyCertClickListener(ApplyCert ac) {
		super();
		applyCert = ac;
	}

	@Override
	public final void onClick(View view) {
		applyCert.showOrgCodingMenu();
	}
}
