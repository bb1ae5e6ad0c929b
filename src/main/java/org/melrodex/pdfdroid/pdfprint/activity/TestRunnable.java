/*
 * Worker body for the test button. When pdfPath is set, it loads the file into pdfBytes and then
 * runs connect with the saved address; with no path it does nothing.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;

final class TestRunnable implements Runnable {

	public final void run() {

		SignRequestBuilder util = new SignRequestBuilder();
		if (listener.activity.pdfPath != null && !"".equals(listener.activity.pdfPath)) {
			listener.activity.pdfBytes = util.readFileIfExists(listener.activity.pdfPath);
			listener.activity.connect(listener.activity.prefs.getString("ipPrint", null));
		}
	}

	TestRunnable(TestClickListener listener) {
		this.listener = listener;
	}

	final TestClickListener listener;

}
