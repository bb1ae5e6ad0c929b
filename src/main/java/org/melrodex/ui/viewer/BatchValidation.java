/*
 * A mutable bean of seven strings, each with a plain getter and setter and no checks. A field
 * stays null until it is set. Values are kept as text and never parsed, so whatever format the
 * reply uses passes through unchanged.
 */
package org.melrodex.ui.viewer;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class BatchValidation {
	private String id;
	private String sealType;
	/**
	 * Kept as a string like the other fields; nothing here turns it into a boolean.
	 */
	private String isValidation;
	private String signTime;
	/**
	 * Held apart from signTime; both are stored as unparsed text.
	 */
	private String validtime;
	private String subject;
	private String issuer;

	public final String getId() {
		return id;
	}

	public final void setId(final String id) {
		this.id = id;
	}

	public final String getSealType() {
		return sealType;
	}

	public final void setSealType(final String sealType) {
		this.sealType = sealType;
	}

	public final String getIsValidation() {
		return isValidation;
	}

	public final void setIsValidation(final String isValidation) {
		this.isValidation = isValidation;
	}

	public final String getSignTime() {
		return signTime;
	}

	public final void setSignTime(final String signTime) {
		this.signTime = signTime;
	}

	public final String getValidtime() {
		return validtime;
	}

	public final void setValidtime(final String validtime) {
		this.validtime = validtime;
	}

	public final String getSubject() {
		return subject;
	}

	public final void setSubject(final String subject) {
		this.subject = subject;
	}

	public final String getIssuer() {
		return issuer;
	}

	public final void setIssuer(final String issuer) {
		this.issuer = issuer;
	}

}
