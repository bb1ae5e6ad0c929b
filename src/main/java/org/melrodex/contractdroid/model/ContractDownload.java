/*
 * Records one download event of a contract as four strings, stored and returned without checks,
 * each null until its setter runs.
 */
package org.melrodex.contractdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ContractDownload {
	/**
	 * Stored as text, so ordering by it compares strings unless the caller converts it first.
	 */
	private String signIndex;
	private String contSign;
	private String downloadTime;
	private String downloadStatus;

	public final String getSignIndex() {
		return signIndex;
	}

	public final void setSignIndex(final String signIndex) {
		this.signIndex = signIndex;
	}

	public final String getContSign() {
		return contSign;
	}

	public final void setContSign(final String contSign) {
		this.contSign = contSign;
	}

	public final String getDownloadTime() {
		return downloadTime;
	}

	public final void setDownloadTime(final String downloadTime) {
		this.downloadTime = downloadTime;
	}

	public final String getDownloadStatus() {
		return downloadStatus;
	}

	public final void setDownloadStatus(final String downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

}
