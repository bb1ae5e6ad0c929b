/*
 * Confirm-button listener of the printer dialog: it copies the name and code at selectedIndex into
 * the activity, and setting selectedPrinterCode releases the worker waiting in sendPrintJob.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.melrodex.pdfdroid.pdfprint.model.PrinterInfo;

final class PrinterConfirmListener implements DialogInterface.OnClickListener {

	public final void onClick(
			DialogInterface dialog, int which) {
		activity.selectedPrinterName = foods[activity.selectedIndex];
		// The code is assigned last, so the name is already set by the time the worker sees a
		// code.
		activity.selectedPrinterCode = ((PrinterInfo)
				printers.get(activity.selectedIndex)).getCode();
	}

	PrinterConfirmListener(PDFPrintMainActivity activity, String foods[],
			ArrayList printers) {
		this.activity = activity;
		this.foods = foods;
		this.printers = printers;
	}

	final PDFPrintMainActivity activity;
	private final String foods[];
	private final ArrayList printers;
}
