/*
 * Dialog click listener that starts ManageToolActivity from the NewLoginActivity given at
 * construction, whatever button was pressed.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;
import android.content.Intent;

import org.melrodex.userTool.activity.ManageToolActivity;

final class OpenManageToolListener implements DialogInterface.OnClickListener {
    final NewLoginActivity activity;

    OpenManageToolListener(NewLoginActivity newLoginActivity) {
        activity = newLoginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and button index are ignored, so every button wired to this listener opens
        // the same screen.
        Intent intent = new Intent(activity, ManageToolActivity.class);
        activity.startActivity(intent);
    }
}
