/*
 * Dialog button listener that opens ManageToolActivity from the main screen on any click. The main
 * screen is not finished, so it stays on the back stack beneath the new screen.
 */
package org.melrodex.user.activity;

import android.content.DialogInterface;
import android.content.Intent;

import org.melrodex.userTool.activity.ManageToolActivity;

final class ManageToolLauncher implements DialogInterface.OnClickListener {
    final mainFunctionActivity activity;

    ManageToolLauncher(mainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, ManageToolActivity.class);
        activity.startActivity(intent);
    }
}
