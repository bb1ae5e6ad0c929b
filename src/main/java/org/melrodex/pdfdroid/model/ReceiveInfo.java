/*
 * Holds one receipt entry: its index, user, time and status, all kept as Strings.
 */
package org.melrodex.pdfdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ReceiveInfo {
	/**
	 * The index is text. Sorting entries by it compares characters, not numbers, unless the caller
	 * parses it first.
	 */
	private String receiveIndex;
	private String receiveUser;
	private String receiveTime;
	private String receiveStatus;

	public final String getReceiveIndex() {
		return receiveIndex;
	}

	public final void setReceiveIndex(final String receiveIndex) {
		this.receiveIndex = receiveIndex;
	}

	public final String getReceiveUser() {
		return receiveUser;
	}

	public final void setReceiveUser(final String receiveUser) {
		this.receiveUser = receiveUser;
	}

	public final String getReceiveTime() {
		return receiveTime;
	}

	public final void setReceiveTime(final String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public final String getReceiveStatus() {
		return receiveStatus;
	}

	public final void setReceiveStatus(final String receiveStatus) {
		this.receiveStatus = receiveStatus;
	}

}
