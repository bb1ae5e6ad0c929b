/*
 * View click listener that closes the PDFPrintSetActivity it was built with, calling finish on
 * every click.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
    FinishClickListener(PDFPrintSetActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View view) {
        activity.finish();
    }

    final PDFPrintSetActivity activity;
}
