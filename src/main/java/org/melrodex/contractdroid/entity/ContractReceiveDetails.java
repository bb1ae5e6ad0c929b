/*
 * Holds one contract download record as four strings: the download mode, the downloading user,
 * whether it has been downloaded and the download time. Plain getters and setters store and return
 * them with no checks or conversion.
 */
package org.melrodex.contractdroid.entity;

/**
 * 合同下载详细信息
 */
public class ContractReceiveDetails {
	private String	DloadIndex;//下载方式
	private String DloadUser;//下载用户
	private String DloadStatus;//是否已下载
	private String DloadTime;//下载时间
	public String getDloadIndex() {
		return DloadIndex;
	}
	public void setDloadIndex(String dloadIndex) {
		DloadIndex = dloadIndex;
	}
	public String getDloadUser() {
		return DloadUser;
	}
	public void setDloadUser(String dloadUser) {
		DloadUser = dloadUser;
	}
	public String getDloadStatus() {
		return DloadStatus;
	}
	public void setDloadStatus(String dloadStatus) {
		DloadStatus = dloadStatus;
	}
	public String getDloadTime() {
		return DloadTime;
	}
	public void setDloadTime(String dloadTime) {
		DloadTime = dloadTime;
	}
	

}
