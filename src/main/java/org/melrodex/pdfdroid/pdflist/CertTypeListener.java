/*
 * Dialog click handler that ignores which item was chosen and asks LoginActivity to show view "4".
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

/**
 * 证书类型选择监听器
 *
 */
final class CertTypeListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    CertTypeListener(LoginActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showView("4");
    }

}
