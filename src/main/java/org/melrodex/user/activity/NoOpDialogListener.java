/*
 * Dialog button listener that takes no action on click, for buttons whose only effect is the
 * dialog's own handling.
 */
package org.melrodex.user.activity;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final mainFunctionActivity activity;

    NoOpDialogListener(mainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
