/*
 * Dialog click listener whose onClick does nothing, so a click adds no action beyond what the
 * dialog itself does.
 */
package com.dratetro.azt.asignon;

import android.content.DialogInterface;

final class DismissClickListener
        implements DialogInterface.OnClickListener
{

    final LoginActivity activity;

    DismissClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
