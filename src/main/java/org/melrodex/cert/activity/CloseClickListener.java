/*
 * Click listener that closes PFXCertFunctionActivity by calling finish on it.
 */
package org.melrodex.cert.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	CloseClickListener(final PFXCertFunctionActivity act) {
		this.activity = act;
	}

	private final PFXCertFunctionActivity activity;

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
