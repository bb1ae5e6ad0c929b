/*
 * Dialog click handler that saves the Base64 PFX data in shared preferences under the saved uname
 * plus "_pfxDataBase64", the key RegisterClickListener reads at login.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog监听器：保存证书
 *
 */
final class SavePfxListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    private final String pfxBase64;

    SavePfxListener(LoginActivity ctx, String data) {
        this.activity = ctx;
        this.pfxBase64 = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        activity.prefs = activity.getSharedPreferences(LoginActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);

        // With no saved uname, Java string concatenation makes the key "null_pfxDataBase64".
        String uName = activity.prefs.getString("uname", null);

        activity.prefs.edit().putString(uName + "_pfxDataBase64", pfxBase64).commit();
    }

}
