/*
 * Records the tapped row of the printer dialog in selectedIndex; the choice takes effect only when
 * PrinterConfirmListener runs.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.content.DialogInterface;

final class PrinterSelectListener implements DialogInterface.OnClickListener {

	public final void onClick(
			DialogInterface dialog, int which) {
		activity.selectedIndex = which;
	}

	PrinterSelectListener(PDFPrintMainActivity activity) {
		this.activity = activity;
	}

	final PDFPrintMainActivity activity;
}
