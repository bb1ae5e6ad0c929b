/*
 * Positive-button listener for the showMessage dialogs of PDFPrintMainActivity; its empty onClick
 * leaves closing to the dialog itself.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
	OkClickListener(PDFPrintMainActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(
			DialogInterface dialog, int which) {
		
	}

	final PDFPrintMainActivity activity;
}
