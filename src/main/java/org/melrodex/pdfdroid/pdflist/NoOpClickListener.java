/*
 * Dialog click listener whose onClick does nothing, for buttons that need no action beyond what
 * the dialog itself does.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final NewLoginActivity activity;

    NoOpClickListener(NewLoginActivity newLoginActivity) {
        activity = newLoginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
