package org.melrodex.contractdroid.model;

import java.util.ArrayList;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ContractEntryList {
	private String error;
	private ArrayList entries;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

	public final ArrayList getEntries() {
		return entries;
	}

	public final void setEntries(final ArrayList entries) {
		this.entries = entries;
	}

}
