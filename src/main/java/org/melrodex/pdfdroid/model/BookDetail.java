/*
 * Holds one paged reply: an error text, paging values kept as Strings, a tag and a list of
 * entries. Fields start null and are never checked.
 */
package org.melrodex.pdfdroid.model;

import java.util.ArrayList;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class BookDetail {
	private String error;
	private String page;
	private String totalPage;
	private String size;
	private String tag;
	/**
	 * Raw ArrayList with no fixed element type. The getter and setter pass the same list object,
	 * so changes on either side show on both.
	 */
	private ArrayList items;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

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

	public final String getTag() {
		return tag;
	}

	public final void setTag(final String tag) {
		this.tag = tag;
	}

	public final ArrayList getItems() {
		return items;
	}

	public final void setItems(final ArrayList items) {
		this.items = items;
	}

}
