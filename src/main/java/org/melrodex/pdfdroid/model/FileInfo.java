/*
 * Holds a certificate number and a PFX file name and size, all as Strings.
 */
package org.melrodex.pdfdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class FileInfo {
	private String certNum;
	private String pfxName;
	/**
	 * The size is text. Callers must parse it before doing any arithmetic.
	 */
	private String pfxSize;

	public final String getCertNum() {
		return certNum;
	}

	public final void setCertNum(final String certNum) {
		this.certNum = certNum;
	}

	public final String getPfxName() {
		return pfxName;
	}

	public final void setPfxName(final String pfxName) {
		this.pfxName = pfxName;
	}

	public final String getPfxSize() {
		return pfxSize;
	}

	public final void setPfxSize(final String pfxSize) {
		this.pfxSize = pfxSize;
	}

}
