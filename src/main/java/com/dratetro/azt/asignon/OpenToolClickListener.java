/*
 * Dialog listener that starts ManageToolActivity from the login activity, whichever button or item
 * was clicked, since which is not checked.
 */
package com.dratetro.azt.asignon;

import android.content.DialogInterface;
import android.content.Intent;

import org.melrodex.userTool.activity.ManageToolActivity;

final class OpenToolClickListener
        implements DialogInterface.OnClickListener
{

    final LoginActivity activity;

    OpenToolClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(activity, ManageToolActivity.class);
        activity.startActivity(intent);
    }
}
