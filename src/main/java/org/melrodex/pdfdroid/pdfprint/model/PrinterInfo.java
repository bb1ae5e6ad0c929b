/*
 * One printer from the reply: the code is sent to the print service and the name is shown in lists
 * and dialogs.
 */
package org.melrodex.pdfdroid.pdfprint.model;

public final class PrinterInfo {
	private String code;
	private String name;

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

}
