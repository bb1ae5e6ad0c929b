/*
 * Dialog listener that appends the trimmed text of its EditText to the semicolon-separated
 * "OrgCodVlues" preference of ApplyCert.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

final class OrgNameInputListener implements DialogInterface.OnClickListener {
	final ApplyCert applyCert;
	private final EditText orgNameInput;

	OrgNameInputListener(ApplyCert ac, EditText oni) {
		applyCert = ac;
		orgNameInput = oni;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		String input = orgNameInput.getText().toString().trim();
		applyCert.prefs = applyCert.getSharedPreferences(ApplyCert.prefsName, 0);
		String orgCodValues = applyCert.prefs.getString("OrgCodVlues", null);
		if (input != null) {
			// Empty input is stored as the R.string.NULL text, so each click adds an entry. For
			// example, stored "a;b" with input "c" becomes "a;b;c", and a first entry is stored
			// with no separator.
			if ("".equals(input)) {
				input = applyCert.getString(R.string.NULL);
			}
			orgCodValues = orgCodValues == null ? input : orgCodValues + ';' + input;
			applyCert.prefs.edit().putString("OrgCodVlues", orgCodValues).commit();
		} else {
			String inputOrgString = applyCert.getString(R.string.org_coding);
			applyCert.showToast(inputOrgString);
		}
	}
}
