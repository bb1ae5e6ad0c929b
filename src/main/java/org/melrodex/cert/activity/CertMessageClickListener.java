/*
 * Click listener that calls openSettings on its CertMessageFunctionActivity for any click,
 * whichever view was clicked.
 */
package org.melrodex.cert.activity;

import android.view.View;

final class CertMessageClickListener implements View.OnClickListener {
	final CertMessageFunctionActivity activity;

	CertMessageClickListener(CertMessageFunctionActivity ma) {
		super();
		activity = ma;
	}

	@Override
	public final void onClick(View view) {
		activity.openSettings();
	}
}
