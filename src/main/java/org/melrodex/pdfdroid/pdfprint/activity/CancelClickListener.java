/*
 * Negative-button listener for MainHandler's printer-choice dialog; its empty onClick leaves only
 * the dialog's own dismissal on press.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(PDFPrintMainActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(
			DialogInterface dialog, int which) {
		
	}

	final PDFPrintMainActivity activity;
}
