/*
 * Closes the certificate function screen when the close control is pressed, the same action as the
 * back listener.
 */
package org.melrodex.cert.activity;

import android.view.View;

final class CertFunctionCloseListener implements View.OnClickListener {
	CertFunctionCloseListener(PFXCertFunctionActivity paramPFXCertFunctionActivity) {
		this.activity = paramPFXCertFunctionActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}

	final PFXCertFunctionActivity activity;
}
