package org.melrodex.contractdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ContractStatus {
	private String error;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

}
