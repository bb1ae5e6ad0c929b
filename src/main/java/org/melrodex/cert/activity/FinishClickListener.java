/*
 * Closes the owning DestroyCert activity by calling finish when the attached view is clicked.
 */
package org.melrodex.cert.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final DestroyCert activity;

	FinishClickListener(final DestroyCert activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
