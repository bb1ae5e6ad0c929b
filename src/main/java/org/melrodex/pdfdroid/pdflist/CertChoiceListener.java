/*
 * Dialog list listener that stores the certificate name the user tapped, picked by index from the
 * given array, in the shared LoginActivity field selectedCert.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

/**
 * 证书选择监听器
 */
final class CertChoiceListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;
    private final String[] choices;

    CertChoiceListener(LoginActivity ctx, String[] certArray) {
        this.activity = ctx;
        this.choices = certArray;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.selectedCert = "";
        activity.selectedCert = choices[which];
    }

}
