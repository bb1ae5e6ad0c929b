/*
 * Holds one document's details: an error text, name, creator, status and time as Strings, plus two
 * separate lists. Fields start null until a setter runs.
 */
package org.melrodex.pdfdroid.model;

import java.util.ArrayList;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class CategoryInfo {
	private String error;
	private String docName;
	private String docCreator;
	private String docStatus;
	private String docTime;
	/**
	 * Both lists are raw ArrayLists with no fixed element type. Each setter keeps the caller's
	 * list object itself, so later changes to that list show through the getter.
	 */
	private ArrayList signList;
	private ArrayList receiveList;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

	public final String getDocName() {
		return docName;
	}

	public final void setDocName(final String docName) {
		this.docName = docName;
	}

	public final String getDocCreator() {
		return docCreator;
	}

	public final void setDocCreator(final String docCreator) {
		this.docCreator = docCreator;
	}

	public final String getDocStatus() {
		return docStatus;
	}

	public final void setDocStatus(final String docStatus) {
		this.docStatus = docStatus;
	}

	public final String getDocTime() {
		return docTime;
	}

	public final void setDocTime(final String docTime) {
		this.docTime = docTime;
	}

	public final ArrayList getSignList() {
		return signList;
	}

	public final void setSignList(final ArrayList signList) {
		this.signList = signList;
	}

	public final ArrayList getReceiveList() {
		return receiveList;
	}

	public final void setReceiveList(final ArrayList receiveList) {
		this.receiveList = receiveList;
	}

}
