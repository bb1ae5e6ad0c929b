/*
 * Dialog button listener that closes the owning certificate-manager activity on any click,
 * whatever button index it receives.
 */
package org.melrodex.user.activity;

import android.content.DialogInterface;

final class CertDialogCancelListener implements DialogInterface.OnClickListener {
    final MyCertManager activity;

    CertDialogCancelListener(MyCertManager activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
