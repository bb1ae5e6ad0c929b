/*
 * Plain mutable record of one signer entry: serial number, signer name, user, time, status, note,
 * id and index, each a string that stays null until set.
 * FileDownLoadDetailsActivity.buildSignItems reads signUser, signStatus and signTime from it to
 * build each sign row.
 */
package org.melrodex.pdfdroid.model;

public final class SignRecord {

	private String serialNumber;
	private String signerName;
	private String signTime;
	/**
	 * Compared as a string in buildSignItems: "0", "1" and "3" get labels, while null or any other
	 * code shows an empty label.
	 */
	private String signStatus;
	private String signNote;
	private String signUser;
	private String signId;
	private String signIndex;

	public final String getSignerName() {
		return signerName;
	}

	public final void setSignNote(final String signNote) {
		this.signNote = signNote;
	}

	public final String getSignStatus() {
		return signStatus;
	}

	public final void setSerialNumber(final String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public final String getSignTime() {
		return signTime;
	}

	public final void setSignerName(final String signerName) {
		this.signerName = signerName;
	}

	public final void setSignStatus(final String signStatus) {
		this.signStatus = signStatus;
	}

	public final void setSignTime(final String signTime) {
		this.signTime = signTime;
	}


	public final String getSignUser() {
		return signUser;
	}

	public final void setSignUser(final String signUser) {
		this.signUser = signUser;
	}

	public final String getSignId() {
		return signId;
	}

	public final void setSignId(final String signId) {
		this.signId = signId;
	}

	public final String getSignIndex() {
		return signIndex;
	}

	public final void setSignIndex(final String signIndex) {
		this.signIndex = signIndex;
	}

}
