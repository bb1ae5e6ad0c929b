/*
 * Dialog button listener whose onClick does nothing, so clicking the button only closes the dialog
 * through the dialog's own default handling.
 */
package org.melrodex.pdfdroid.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final MainFunctionActivity activity;

    EmptyDialogClickListener(MainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
