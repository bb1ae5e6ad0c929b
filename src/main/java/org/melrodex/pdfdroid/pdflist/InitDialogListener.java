/*
 * Dialog click handler that returns the user to the login screen through
 * LoginActivity.showLoginView and ignores the clicked index.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

/**
 * Dialog监听器：登录初始化
 *
 */
final class InitDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    InitDialogListener(LoginActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showLoginView();
    }

}
