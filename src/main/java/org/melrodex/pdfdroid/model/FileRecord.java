/*
 * Plain mutable record for one file: its ids, name, founder details, creation time, status, serial
 * number and content bytes, plus seal fields (id, name, code, login name, type), a refusal reason
 * and image bytes. It holds no logic, and every field is null until its setter runs.
 */
package org.melrodex.pdfdroid.model;

public final class FileRecord {
	/**
	 * fileId and id are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	private String fileId;
	private String fileName;
	private String fileFounder;
	private String founderName;
	private String foundTime;
	private String status;
	private String serialNumber;
	/**
	 * setFileBytes stores the array reference itself and getFileBytes returns that same reference,
	 * so a change made through either side shows in the other.
	 */
	private byte[] fileBytes;
	private String id;
	private String sealId;
	private String name;
	private String code;
	private String loginName;
	private String sealType;
	private String refuseReason;
	/**
	 * imageData shares its array by reference in the same way as fileBytes.
	 */
	private byte[] imageData;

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


	public final String getId() {
		return id;
	}

	public final void setId(final String id) {
		this.id = id;
	}

	public final String getSealId() {
		return sealId;
	}

	public final void setSealId(final String sealId) {
		this.sealId = sealId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(final String code) {
		this.code = code;
	}

	public final String getLoginName() {
		return loginName;
	}

	public final void setLoginName(final String loginName) {
		this.loginName = loginName;
	}

	public final String getSealType() {
		return sealType;
	}

	public final void setSealType(final String sealType) {
		this.sealType = sealType;
	}

	public final String getRefuseReason() {
		return refuseReason;
	}

	public final void setRefuseReason(final String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public final byte[] getImageData() {
		return imageData;
	}

	public final void setImageData(final byte[] imageData) {
		this.imageData = imageData;
	}

}
