/*
 * Holds one paged reply with two lists side by side, members and organizations. Page, total and
 * size stay as Strings, and no count is checked against either list.
 */
package org.melrodex.pdfdroid.model;

import java.util.ArrayList;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ChapterInfo {
	private String error;
	private String page;
	private String totalPage;
	private String size;
	/**
	 * Raw ArrayList with no fixed element type. It is stored and returned by reference, like
	 * organizations.
	 */
	private ArrayList members;
	private ArrayList organizations;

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

	public final ArrayList getMembers() {
		return members;
	}

	public final void setMembers(final ArrayList members) {
		this.members = members;
	}

	public final ArrayList getOrganizations() {
		return organizations;
	}

	public final void setOrganizations(final ArrayList organizations) {
		this.organizations = organizations;
	}

}
