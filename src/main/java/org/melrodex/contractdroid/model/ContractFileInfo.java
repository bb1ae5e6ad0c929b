/*
 * Gathers a contract file's details: eight string fields and two lists, each set and read
 * independently with no validation, defaults or links between them.
 */
package org.melrodex.contractdroid.model;

import java.util.ArrayList;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ContractFileInfo {
	private String error;
	/**
	 * Separate from contractName. Setting one leaves the other untouched, so both must be filled
	 * if both are read.
	 */
	private String name;
	private String creator;
	private String status;
	private String remarks;
	/**
	 * Stored as given text; no date parsing or comparison is done here.
	 */
	private String endTime;
	private String contSign;
	private String contractName;
	/**
	 * Raw ArrayList with no element type, kept by reference, so callers cast each element and
	 * share any changes to the list.
	 */
	private ArrayList signList;
	/**
	 * Same handling as signList: raw type, held by reference, null until setDownloadList runs.
	 */
	private ArrayList downloadList;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getCreator() {
		return creator;
	}

	public final void setCreator(final String creator) {
		this.creator = creator;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	public final String getRemarks() {
		return remarks;
	}

	public final void setRemarks(final String remarks) {
		this.remarks = remarks;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final void setEndTime(final String endTime) {
		this.endTime = endTime;
	}

	public final String getContSign() {
		return contSign;
	}

	public final void setContSign(final String contSign) {
		this.contSign = contSign;
	}

	public final String getContractName() {
		return contractName;
	}

	public final void setContractName(final String contractName) {
		this.contractName = contractName;
	}

	public final ArrayList getSignList() {
		return signList;
	}

	public final void setSignList(final ArrayList signList) {
		this.signList = signList;
	}

	public final ArrayList getDownloadList() {
		return downloadList;
	}

	public final void setDownloadList(final ArrayList downloadList) {
		this.downloadList = downloadList;
	}

}
