/*
 * Writes the picked reading mode under "reading_model" in the settings activity's prefs, then
 * closes the dialog: index 0 stores "SINGLE_PAGE" and index 1 stores "VERTICALL". Any other index
 * leaves both the prefs and the dialog unchanged.
 */
package org.melrodex.set.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ReadingModeChoiceListener implements DialogInterface.OnClickListener
{
    ReadingModeChoiceListener(SettingActivity activity1)
    {
        activity = activity1;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if(i == 0)
        {
        	// activity.prefs is set only in SettingActivity.onCreate, so this relies on that
        	// having run.
        	SharedPreferences sharedpreferences = activity.prefs;
			sharedpreferences.edit().putString("reading_model", "SINGLE_PAGE").commit();
			dialoginterface.cancel();
        } else
        if(i == 1)
        {
        	SharedPreferences sharedpreferences1 = activity.prefs;
			sharedpreferences1.edit().putString("reading_model", "VERTICALL").commit();
			dialoginterface.cancel();
        }
    }

    final SettingActivity activity;
}
