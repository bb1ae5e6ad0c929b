/*
 * Describes one row of a contract list in eight string fields, with no checks or conversion
 * between each setter and getter.
 */
package org.melrodex.contractdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ContractListItem {
	private String id;
	private String name;
	/**
	 * Status is free text here; any mapping of its values to meanings happens outside this class.
	 */
	private String status;
	private String size;
	private String endTime;
	/**
	 * endTime and createTime are stored as unparsed strings, so comparing them compares text.
	 */
	private String createTime;
	private String serialNum;
	/**
	 * A string, not a boolean, so callers test its text; null means it was never set.
	 */
	private String isApprove;

	public final String getId() {
		return id;
	}

	public final void setId(final String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	public final String getSize() {
		return size;
	}

	public final void setSize(final String size) {
		this.size = size;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final void setEndTime(final String endTime) {
		this.endTime = endTime;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final void setCreateTime(final String createTime) {
		this.createTime = createTime;
	}

	public final String getSerialNum() {
		return serialNum;
	}

	public final void setSerialNum(final String serialNum) {
		this.serialNum = serialNum;
	}

	public final String getIsApprove() {
		return isApprove;
	}

	public final void setIsApprove(final String isApprove) {
		this.isApprove = isApprove;
	}

}
