/*
 * Worker-thread body that runs the whole print job by calling connect with the saved ipPrint
 * address, which may be null.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

final class ConnectRunnable implements Runnable {

	public final void run() {
		listener.activity.connect(listener.activity.prefs.getString("ipPrint", null));
	}

	ConnectRunnable(ConnectClickListener listener) {
		this.listener = listener;
	}

	final ConnectClickListener listener;

}
