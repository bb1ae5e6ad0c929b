/*
 * Parsed printer-list reply: a status string and a raw list whose entries the activities cast to
 * PrinterInfo.
 */
package org.melrodex.pdfdroid.pdfprint.model;

import java.util.ArrayList;

public final class PrintResponse {
	private String status;
	private ArrayList printers;

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setPrinters(ArrayList printers) {
		this.printers = printers;
	}

	public final ArrayList getPrinters() {
		return this.printers;
	}
}
