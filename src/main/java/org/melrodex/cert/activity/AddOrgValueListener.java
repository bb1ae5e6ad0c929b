/*
 * Appends the trimmed text from a dialog's input field to the semicolon-joined list kept under
 * "OrgCodVlues" in the activity's private preferences. An empty entry is replaced by the NULL
 * string resource, and the activity's shared prefs field is reassigned before it is read.
 */
package org.melrodex.cert.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

final class AddOrgValueListener implements DialogInterface.OnClickListener {
	final DestroyCert activity;
	private final EditText orgInput;

	AddOrgValueListener(final DestroyCert activity, final EditText orgInput) {
		this.activity = activity;
		this.orgInput = orgInput;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final String orgCodValue = orgInput.getText().toString().trim();

		activity.prefs = activity.getSharedPreferences(DestroyCert.prefsName, Context.MODE_PRIVATE);
		String values = activity.prefs.getString("OrgCodVlues", null);

		if( null != orgCodValue ) {
			String sValue = orgCodValue;
			// An empty entry is stored as the NULL placeholder, which DestroyCertSubmitClickListener
			// treats as "no code".
			if( "".equals(sValue) )
				sValue = activity.getString(R.string.NULL);
			// When nothing is stored yet, String.valueOf turns the null into the text "null", so
			// entering "A1" first stores "null;A1".
			String value = String.valueOf(values).concat(";").concat(sValue);
			activity.prefs.edit().putString("OrgCodVlues", value).commit();
		} else
			activity.showToast(activity.getString(R.string.org_coding));
	}
}
