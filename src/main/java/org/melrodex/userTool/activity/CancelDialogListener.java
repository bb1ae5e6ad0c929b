/*
 * Negative button of the certificate password dialog; it does nothing itself, because an
 * AlertDialog closes on its own after a button click.
 */
package org.melrodex.userTool.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final ManageToolActivity activity;

    CancelDialogListener(ManageToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
