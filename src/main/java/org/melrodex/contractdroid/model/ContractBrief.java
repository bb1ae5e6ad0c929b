/*
 * Carries one contract summary as five plain strings. Each getter returns what its setter last
 * stored, or null before any setter runs, and nothing is parsed or checked on the way in.
 */
package org.melrodex.contractdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ContractBrief {
	private String id;
	private String name;
	/**
	 * Kept as text, so any numeric use needs a conversion by the caller.
	 */
	private String size;
	private String status;
	private String serialNum;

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

	public final String getSize() {
		return size;
	}

	public final void setSize(final String size) {
		this.size = size;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	public final String getSerialNum() {
		return serialNum;
	}

	public final void setSerialNum(final String serialNum) {
		this.serialNum = serialNum;
	}

}
