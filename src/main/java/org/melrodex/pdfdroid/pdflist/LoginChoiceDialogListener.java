/*
 * Handles a two-item choice dialog. Item 0 opens the code-entry dialog, and item 1 shows the saved
 * organization code list with the stored selection. Other indices do nothing and leave the dialog
 * open.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

final class LoginChoiceDialogListener implements DialogInterface.OnClickListener
{

    final LoginActivity loginActivity;

    LoginChoiceDialogListener(LoginActivity activity)
    {
        loginActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            loginActivity.showInputCodingDialog();
            dialog.cancel();
        } else
        if (which == 1)
        {
            loginActivity.prefs = loginActivity.getSharedPreferences(LoginActivity.PREFERENCE_NAME, 0);
            String orgCoding = loginActivity.prefs.getString("OrgCoding", null);
            loginActivity.loadOrgCoding();
            // OrgCoding must hold an integer string; a missing or non-numeric value makes
            // Integer.valueOf throw before the list opens.
            loginActivity.showOrgCodingList(loginActivity.orgCodeValues, Integer.valueOf(orgCoding).intValue());
            dialog.cancel();
        }
    }
}
