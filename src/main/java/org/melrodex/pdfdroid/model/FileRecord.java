package org.melrodex.pdfdroid.model;

/**
 * Mutable holder for one file's fields, all kept as strings except the raw content. The byte array
 * setter and getter store and return the same reference, so the array is shared with the caller
 * and not copied.
 */
public final class FileRecord {
	private String fileId;
	private String fileName;
	private String fileFounder;
	private String founderName;
	private String foundTime;
	private String status;
	private String serialNumber;
	private byte[] fileBytes;

	public final String getFileId() {
		return fileId;
	}

	public final void setFileId(final String fileId) {
		this.fileId = fileId;
	}

	public final void setFileBytes(final byte[] fileBytes) {
		this.fileBytes = fileBytes;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	public final void setSerialNumber(final String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public final byte[] getFileBytes() {
		return fileBytes;
	}

	public final String getSerialNumber() {
		return serialNumber;
	}

	public final void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public final String getFoundTime() {
		return foundTime;
	}

	public final void setFileFounder(final String fileFounder) {
		this.fileFounder = fileFounder;
	}

	public final void setFoundTime(final String foundTime) {
		this.foundTime = foundTime;
	}

	public final void setFounderName(final String founderName) {
		this.founderName = founderName;
	}

}
