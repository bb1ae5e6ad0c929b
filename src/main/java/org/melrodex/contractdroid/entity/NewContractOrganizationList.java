/*
 * Pairs a list of NewContractOrganization entries with an error string, stored as given. The
 * getter returns the stored list reference rather than a copy.
 */
package org.melrodex.contractdroid.entity;

import java.util.ArrayList;

public class NewContractOrganizationList {
	private ArrayList<NewContractOrganization> newConOrgList;
	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public ArrayList<NewContractOrganization> getNewConOrgList() {
		return newConOrgList;
	}

	public void setNewConOrgList(
			ArrayList<NewContractOrganization> newConOrgList) {
		this.newConOrgList = newConOrgList;
	}

}
