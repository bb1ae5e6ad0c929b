/*
 * No-op dialog click listener: onClick ignores the dialog and the clicked index, changes no state,
 * and never reads the stored activity.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

/**
 * Dialog监听器C：空方法监听
 *
 */
final class EmptyDialogListenerC implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    EmptyDialogListenerC(LoginActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 空方法三
    }

}
