package org.melrodex.pdfdroid.model;

import java.util.ArrayList;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class NamedList {
	private String error;
	private ArrayList items;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

	public final ArrayList getItems() {
		return items;
	}

	public final void setItems(final ArrayList items) {
		this.items = items;
	}

}
