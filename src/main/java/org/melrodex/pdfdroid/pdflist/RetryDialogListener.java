/*
 * Dialog click handler that passes the string given at construction to LoginActivity.showView,
 * whatever item was clicked.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

/**
 * Dialog监听器：重新登录
 *
 */
final class RetryDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    private final String primary;

    RetryDialogListener(LoginActivity ctx, String title) {
        this.activity = ctx;
        this.primary = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showView(primary);
    }

}
