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
            loginActivity.showAddOrgCodeDialog();
            dialog.cancel();
        } else
        if (which == 1)
        {
            loginActivity.preferences = loginActivity.getSharedPreferences(LoginActivity.PREFERENCE_NAME, 0);
            String orgCoding = loginActivity.preferences.getString("OrgCoding", null);
            loginActivity.loadOrgCodes();
            loginActivity.selectOrgCode(loginActivity.orgCodeSelector, Integer.valueOf(orgCoding).intValue());
            dialog.cancel();
        }
    }
}
