/*
 * Holds one node of an organisation listing: id, name and parent id as text, two flags and a
 * number.
 */
package org.melrodex.pdfdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ConfigEntry {
	private String orgId;
	private String name;
	private String parentId;
	/**
	 * parent and child are separate flags that start false, and orgNum starts 0. Nothing stops
	 * both flags being set at once.
	 */
	private boolean parent;
	private boolean child;
	private int orgNum;

	public final String getOrgId() {
		return orgId;
	}

	public final void setOrgId(final String orgId) {
		this.orgId = orgId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getParentId() {
		return parentId;
	}

	public final void setParentId(final String parentId) {
		this.parentId = parentId;
	}

	public final boolean isParent() {
		return parent;
	}

	public final void setParent(final boolean parent) {
		this.parent = parent;
	}

	public final boolean isChild() {
		return child;
	}

	public final void setChild(final boolean child) {
		this.child = child;
	}

	public final int getOrgNum() {
		return orgNum;
	}

	public final void setOrgNum(final int orgNum) {
		this.orgNum = orgNum;
	}

}
