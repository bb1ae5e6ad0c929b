/*
 * Appends the code typed in the dialog to the semicolon-separated OrgCodVlues preference. The
 * preference is re-read through loginActivity.prefs on each click.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class OrgCodeSaveListener implements DialogInterface.OnClickListener
{

    final LoginActivity loginActivity;

    private final EditText orgCodeEdit;

    OrgCodeSaveListener(LoginActivity activity, EditText orgCodeText)
    {
        loginActivity = activity;
        orgCodeEdit = orgCodeText;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        String orgCode = orgCodeEdit.getText().toString().trim();
        loginActivity.prefs = loginActivity.getSharedPreferences(LoginActivity.PREFERENCE_NAME, 0);
        String values = loginActivity.prefs.getString("OrgCodVlues", null);
        if (orgCode != null)
        {
            // An empty entry is stored as the NULL string resource.
            if ("".equals(orgCode))
                orgCode = loginActivity.getString(R.string.NULL);
            // No check for duplicates: stored "a;b" plus input "c" becomes "a;b;c", and saving "c"
            // again adds a second "c".
            String prefix = (new StringBuilder(String.valueOf(values))).append(";").toString();
            values = (new StringBuilder(String.valueOf(prefix))).append(orgCode).toString();
            // commit writes synchronously before the listener returns.
            loginActivity.prefs.edit().putString("OrgCodVlues", values).commit();
        } else
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.org_coding));
        }
    }
}
