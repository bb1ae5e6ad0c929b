/*
 * Closes the certificate function screen when the back control is pressed.
 */
package org.melrodex.cert.activity;

import android.view.View;

/** 返回按钮监听事件 */
final class CertFunctionBackListener implements View.OnClickListener {
	CertFunctionBackListener(PFXCertFunctionActivity paramPFXCertFunctionActivity) {
		this.activity = paramPFXCertFunctionActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// finish() alone, with no state saved or cleared.
		activity.finish();
	}

	final PFXCertFunctionActivity activity;
}
