/*
 * Holds an error text, a certificate as a String and a result text, each null until set.
 */
package org.melrodex.pdfdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class LinkInfo {
	private String error;
	private String certificate;
	private String result;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

	public final String getCertificate() {
		return certificate;
	}

	public final void setCertificate(final String certificate) {
		this.certificate = certificate;
	}

	public final String getResult() {
		return result;
	}

	public final void setResult(final String result) {
		this.result = result;
	}

}
