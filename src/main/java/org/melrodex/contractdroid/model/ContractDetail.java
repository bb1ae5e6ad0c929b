/*
 * Holds one contract's identity, an error string and its PDF bytes, each stored and returned
 * exactly as set.
 */
package org.melrodex.contractdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ContractDetail {
	private String error;
	private String id;
	private String name;
	/**
	 * The array is kept by reference, so writing into the returned array changes what later
	 * getters see.
	 */
	private byte[] pdfData;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

	public final String getId() {
		return id;
	}

	public final void setId(final String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final byte[] getPdfData() {
		return pdfData;
	}

	public final void setPdfData(final byte[] pdfData) {
		this.pdfData = pdfData;
	}

}
