/*
 * Plain mutable record of a sponsor entry: id, name, time and status, plus a second status field,
 * an auth code, a message and an account. It holds no logic, and every field is null until its
 * setter runs.
 */
package org.melrodex.pdfdroid.model;

public final class SponsorRecord {

	private String sponsorId;
	private String sponsorName;
	private String sponsorTime;
	private String sponsorStatus;
	/**
	 * status is independent of sponsorStatus; setting one never updates the other.
	 */
	private String status;
	private String authCode;
	private String message;
	private String account;

	public final String getSponsorStatus() {
		return sponsorStatus;
	}

	public final void setSponsorStatus(final String sponsorStatus) {
		this.sponsorStatus = sponsorStatus;
	}

	public final String getSponsorName() {
		return sponsorName;
	}

	public final void setSponsorName(final String sponsorName) {
		this.sponsorName = sponsorName;
	}

	public final String getSponsorId() {
		return sponsorId;
	}

	public final void setSponsorId(final String sponsorId) {
		this.sponsorId = sponsorId;
	}

	public final String getSponsorTime() {
		return sponsorTime;
	}

	public final void setSponsorTime(final String sponsorTime) {
		this.sponsorTime = sponsorTime;
	}


	public final String getStatus() {
		return status;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	public final String getAuthCode() {
		return authCode;
	}

	public final void setAuthCode(final String authCode) {
		this.authCode = authCode;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(final String message) {
		this.message = message;
	}

	public final String getAccount() {
		return account;
	}

	public final void setAccount(final String account) {
		this.account = account;
	}

}
