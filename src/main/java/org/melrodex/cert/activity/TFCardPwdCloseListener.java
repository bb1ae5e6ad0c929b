/*
 * Click listener that closes AlertTFCardPwdActivity by calling finish on it.
 */
package org.melrodex.cert.activity;

import android.view.View;

final class TFCardPwdCloseListener implements View.OnClickListener {

	TFCardPwdCloseListener(final AlertTFCardPwdActivity act) {
		this.activity = act;
	}
	
	private final AlertTFCardPwdActivity activity;

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
