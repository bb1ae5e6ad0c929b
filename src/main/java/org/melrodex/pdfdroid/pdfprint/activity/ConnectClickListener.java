/*
 * Start-button listener; each click starts a new thread running ConnectRunnable, so the socket
 * work in connect stays off the main thread.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.view.View;

final class ConnectClickListener implements View.OnClickListener {

	public final void onClick(View view) {
		(new Thread(new ConnectRunnable(this))).start();
	}

	ConnectClickListener(PDFPrintMainActivity activity) {
		this.activity = activity;
	}

	final PDFPrintMainActivity activity;

}
