package org.melrodex.pdfdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ImageData {
	/**
	 * Holds one certificate reply: error and result texts, an id and a name, and the PFX both as
	 * text and as raw bytes.
	 */
	private String error;
	private String result;
	/**
	 * The password is kept as a plain String in memory. Together with pfxData it fits the String
	 * and byte[] arguments that PFXControl's getters take.
	 */
	private String certPassword;
	/**
	 * pfxText and pfxData are set separately. Nothing here keeps them in step.
	 */
	private String pfxText;
	private byte[] pfxData;
	private String id;
	private String pfxName;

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

	public final String getCertPassword() {
		return certPassword;
	}

	public final void setCertPassword(final String certPassword) {
		this.certPassword = certPassword;
	}

	public final String getPfxText() {
		return pfxText;
	}

	public final void setPfxText(final String pfxText) {
		this.pfxText = pfxText;
	}

	public final byte[] getPfxData() {
		return pfxData;
	}

	public final void setPfxData(final byte[] pfxData) {
		this.pfxData = pfxData;
	}

	public final String getId() {
		return id;
	}

	public final void setId(final String id) {
		this.id = id;
	}

	public final String getPfxName() {
		return pfxName;
	}

	public final void setPfxName(final String pfxName) {
		this.pfxName = pfxName;
	}

}
