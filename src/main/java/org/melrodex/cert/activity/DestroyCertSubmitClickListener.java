/*
 * Checks the name and password fields and, when both are non-empty after trimming, opens a
 * cancelable progress dialog and starts the destroy request. The org code it sends is built before
 * the check and kept in activity.lastOrgCode. DestroyCertHandler closes the dialog when a result
 * message arrives.
 */
package org.melrodex.cert.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

final class DestroyCertSubmitClickListener implements View.OnClickListener {
	final DestroyCert activity;
	private final EditText nameInput;
	private final EditText passwordInput;
	private final String userName;

	DestroyCertSubmitClickListener(final DestroyCert activity, final EditText nameInput, final EditText passwordInput,
						   final String userName) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.passwordInput = passwordInput;
		this.userName = userName;
	}

	@Override
	public final void onClick(final View v) {
		boolean flag = false;
		String name = nameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		String company = activity.userTextView.getText().toString().trim();
		String usercode = activity.userOrgTextView.getText().toString().trim();

		// With name "abc", company "XYZ" and coding "01" the code is "abcXYZ01"; with the NULL
		// placeholder it is just "abc".
		if( !activity.getString(R.string.NULL).equals(usercode) ) {
			activity.lastOrgCode = name.concat(company).concat(usercode);
		} else
			activity.lastOrgCode = name;

		// Only the first missing field is reported: an empty name shows the name toast and the
		// password is not checked.
		if( null != name && !"".equals(name) ) {
			if( null != password && !"".equals(password) ) {
				flag = true;
			} else
				activity.showToast(activity.getString(R.string.upasswordregister));
		} else
			activity.showToast(activity.getString(R.string.unameregister));
		if( flag ) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.detection_setvert),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(true);
			DestroyCert.startDestroyCert(activity, userName, activity.lastOrgCode, password, "", "", "", "");
		}
	}
}
