/*
 * Holds one record's id, name, size, serial number and creation time as Strings. Its fields match
 * ContactInfo's.
 */
package org.melrodex.pdfdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class UserInfo {
	private String id;
	private String name;
	private String docSize;
	private String serialNum;
	/**
	 * Kept as the text received. Turning it into a date is left to callers.
	 */
	private String createTime;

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

	public final String getDocSize() {
		return docSize;
	}

	public final void setDocSize(final String docSize) {
		this.docSize = docSize;
	}

	public final String getSerialNum() {
		return serialNum;
	}

	public final void setSerialNum(final String serialNum) {
		this.serialNum = serialNum;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final void setCreateTime(final String createTime) {
		this.createTime = createTime;
	}

}
