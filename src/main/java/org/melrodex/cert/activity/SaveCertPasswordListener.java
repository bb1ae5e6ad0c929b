/*
 * Dialog listener that writes the pfxData it was built with under the stored "uname" plus
 * "_pfxDataBase64" key, replacing any earlier value; the which argument is ignored, so any button
 * it is set on does this.
 */
package org.melrodex.cert.activity;

import android.content.DialogInterface;

final class SaveCertPasswordListener implements DialogInterface.OnClickListener {
	final CertMessageFunctionActivity activity;
	private final String pfxData;

	SaveCertPasswordListener(CertMessageFunctionActivity ma, String data) {
		activity = ma;
		pfxData = data;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.prefs = activity.getSharedPreferences(CertMessageFunctionActivity.prefsName, 0);
		activity.prefs.edit().putString(activity.prefs.getString("uname", null) + "_pfxDataBase64", pfxData).commit();
	}
}
