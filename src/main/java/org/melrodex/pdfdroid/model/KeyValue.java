package org.melrodex.pdfdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class KeyValue {
	private String error;
	private String result;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

	public final String getResult() {
		return result;
	}

	public final void setResult(final String result) {
		this.result = result;
	}

}
