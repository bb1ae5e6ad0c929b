/*
 * Click listener that calls returnCertData with a null password and null certificate data for any
 * click on its view.
 */
package org.melrodex.cert.activity;

import android.view.View;

final class CertMessageSubmitClickListener implements View.OnClickListener {
	final CertMessageFunctionActivity activity;

	CertMessageSubmitClickListener(CertMessageFunctionActivity ma) {
		super();
		activity = ma;
	}

	@Override
	public final void onClick(View view) {
		activity.returnCertData(null, null);
	}
}
