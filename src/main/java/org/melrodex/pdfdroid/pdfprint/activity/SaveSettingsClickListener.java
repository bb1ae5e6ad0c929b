/*
 * Stores the trimmed printer IP and port as strings in the private preferences file
 * "preferenceSetPrintIPAndPort", then shows a fixed confirmation message. Nothing happens if
 * either field is empty. The activity's prefs reference is replaced with that file.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.content.SharedPreferences;
import android.view.View;

final class SaveSettingsClickListener implements android.view.View.OnClickListener {
    SaveSettingsClickListener(PDFPrintSetActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View view) {
        String s = activity.printIpEdit.getText().toString().trim();
        String s1 = activity.printPortEdit.getText().toString().trim();
        if (s != null && !"".equals(s) && s1 != null && !"".contentEquals(s1)) {
            activity.prefs = activity
                    .getSharedPreferences("preferenceSetPrintIPAndPort", 0);
            SharedPreferences sharedpreferences = activity.prefs;
            // Each value is committed in its own edit, so the IP is already written if the port
            // commit fails. The port is stored without a numeric check.
            sharedpreferences.edit().putString("ipPrint", s).commit();
            activity.prefs.edit().putString("portPrint", s1).commit();
            activity.showMessage("\u4fdd\u5b58\u6210\u529f");
        }
    }

    final PDFPrintSetActivity activity;

}
