/*
 * Test-button listener that starts a new thread running TestRunnable, keeping file loading and
 * socket work off the main thread.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.view.View;

final class TestClickListener implements View.OnClickListener {

	public final void onClick(View view) {
		(new Thread(new TestRunnable(this))).start();
	}

	TestClickListener(PDFPrintMainActivity activity) {
		this.activity = activity;
	}

	final PDFPrintMainActivity activity;
}
