/*
 * Mutable holder of a summary string, a status string and a raw ArrayList of items; setItems keeps
 * the given list itself, so later changes to it show through getItems.
 */
package org.melrodex.pdfdroid.model;

import java.util.ArrayList;

public final class ListResult {
	private String summary;
	private ArrayList items;
	private String status;

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(final String summary) {
		this.summary = summary;
	}

	public final void setItems(final ArrayList items) {
		this.items = items;
	}

	public final ArrayList getItems() {
		return items;
	}


	public final String getStatus() {
		return status;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

}
