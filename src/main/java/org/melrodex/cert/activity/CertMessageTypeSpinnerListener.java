/*
 * Spinner listener that hands the selected item's position to the static
 * CertMessageFunctionActivity.setIdTypeCode; onNothingSelected takes no action, so nothing is
 * reset there.
 */
package org.melrodex.cert.activity;

import android.view.View;
import android.widget.AdapterView;

final class CertMessageTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final CertMessageFunctionActivity activity;

	CertMessageTypeSpinnerListener(CertMessageFunctionActivity ma) {
		super();
		activity = ma;
	}

	@Override
	public final void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
		CertMessageFunctionActivity.setIdTypeCode(arg2);
	}

	@Override
	public final void onNothingSelected(AdapterView arg0) {
	}
}
