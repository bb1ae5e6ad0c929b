/*
 * Closes the certificate-apply screen when the back control is pressed.
 */
package org.melrodex.cert.activity;

import android.view.View;

/** 返回按钮监听事件 */
final class CertApplyBackListener implements View.OnClickListener {
	CertApplyBackListener(PFXCertApplyActivity paramPFXCertApplyActivity) {
		this.activity = paramPFXCertApplyActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// finish() leaves any typed password unsent.
		activity.finish();
	}

	final PFXCertApplyActivity activity;
}
