/*
 * Holds one seal reply: id, code, name, type and organisation name as Strings, plus the seal image
 * as bytes.
 */
package org.melrodex.pdfdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ScriptData {
	private String error;
	private String sealId;
	private String sealCode;
	private String sealName;
	private String sealType;
	private String sealOrgName;
	/**
	 * The array is stored and returned without a copy, so a caller that changes it also changes
	 * the value this object holds. Stays null if the reply carried no image.
	 */
	private byte[] imageData;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

	public final String getSealId() {
		return sealId;
	}

	public final void setSealId(final String sealId) {
		this.sealId = sealId;
	}

	public final String getSealCode() {
		return sealCode;
	}

	public final void setSealCode(final String sealCode) {
		this.sealCode = sealCode;
	}

	public final String getSealName() {
		return sealName;
	}

	public final void setSealName(final String sealName) {
		this.sealName = sealName;
	}

	public final String getSealType() {
		return sealType;
	}

	public final void setSealType(final String sealType) {
		this.sealType = sealType;
	}

	public final String getSealOrgName() {
		return sealOrgName;
	}

	public final void setSealOrgName(final String sealOrgName) {
		this.sealOrgName = sealOrgName;
	}

	public final byte[] getImageData() {
		return imageData;
	}

	public final void setImageData(final byte[] imageData) {
		this.imageData = imageData;
	}

}
