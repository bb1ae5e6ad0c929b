/*
 * Spinner listener that passes the selected position to the static
 * CertMessageFunctionActivity.setCertTypeCode; onNothingSelected calls nothing.
 */
package org.melrodex.cert.activity;

import android.view.View;
import android.widget.AdapterView;

final class CertMessageOrgSpinnerListener implements AdapterView.OnItemSelectedListener {
	final CertMessageFunctionActivity activity;

	CertMessageOrgSpinnerListener(CertMessageFunctionActivity ma) {
		super();
		activity = ma;
	}

	@Override
	public final void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
		CertMessageFunctionActivity.setCertTypeCode(arg2);
	}

	@Override
	public final void onNothingSelected(AdapterView arg0) {
	}
}
