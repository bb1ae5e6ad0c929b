/*
 * Records one signature of a contract as four strings, stored and returned exactly as set, null
 * until each setter runs.
 */
package org.melrodex.contractdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ContractSignEntry {
	private String contSign;
	private String signStatus;
	/**
	 * Text, not an int, so ordering entries by it needs a numeric conversion first.
	 */
	private String signIndex;
	/**
	 * Kept unparsed; no time format is checked.
	 */
	private String signTime;

	public final String getContSign() {
		return contSign;
	}

	public final void setContSign(final String contSign) {
		this.contSign = contSign;
	}

	public final String getSignStatus() {
		return signStatus;
	}

	public final void setSignStatus(final String signStatus) {
		this.signStatus = signStatus;
	}

	public final String getSignIndex() {
		return signIndex;
	}

	public final void setSignIndex(final String signIndex) {
		this.signIndex = signIndex;
	}

	public final String getSignTime() {
		return signTime;
	}

	public final void setSignTime(final String signTime) {
		this.signTime = signTime;
	}

}
