/*
 * Click listener that calls DestroyCert's showOrgCodingMenu for any click on its view.
 */
package org.melrodex.cert.activity;

import android.view.View;

final class DestroyCertClickListener implements View.OnClickListener {
	final DestroyCert cert;

	DestroyCertClickListener(DestroyCert dc) {
		super();
		cert = dc;
	}

	@Override
	public final void onClick(View view) {
		cert.showOrgCodingMenu();
	}
}
