/*
 * Holds one reply that pairs paging values and an id and name with the raw PDF bytes and a list of
 * receivers. All text stays as Strings.
 */
package org.melrodex.pdfdroid.model;

import java.util.List;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class DocumentPayload {
	private String page;
	private String totalPage;
	private String size;
	private String error;
	private String id;
	private String name;
	/**
	 * The byte array is kept and returned as is, with no copy, so whoever holds it can change the
	 * stored bytes.
	 */
	private byte[] pdfData;
	/**
	 * Raw List with no fixed element type, held by reference like pdfData.
	 */
	private List receivers;

	public final String getPage() {
		return page;
	}

	public final void setPage(final String page) {
		this.page = page;
	}

	public final String getTotalPage() {
		return totalPage;
	}

	public final void setTotalPage(final String totalPage) {
		this.totalPage = totalPage;
	}

	public final String getSize() {
		return size;
	}

	public final void setSize(final String size) {
		this.size = size;
	}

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

	public final List getReceivers() {
		return receivers;
	}

	public final void setReceivers(final List receivers) {
		this.receivers = receivers;
	}

}
