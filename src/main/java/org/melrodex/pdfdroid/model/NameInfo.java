/*
 * Holds a person's id, name and account as Strings. Unset fields stay null.
 */
package org.melrodex.pdfdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class NameInfo {
	private String id;
	private String name;
	private String account;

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

	public final String getAccount() {
		return account;
	}

	public final void setAccount(final String account) {
		this.account = account;
	}

}
