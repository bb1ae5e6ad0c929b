/*
 * Dialog button listener that keeps a reference to a PDFPrintSetActivity; its click callback
 * leaves the activity and the dialog untouched.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    ConfirmDialogListener(PDFPrintSetActivity activity1)
    {
        activity = activity1;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final PDFPrintSetActivity activity;
}
