package org.melrodex.pdfdroid.model;

/**
 * Mutable holder for one sponsor entry. Every field, including time and status, is a plain string
 * that is neither parsed nor checked when set.
 */
public final class SponsorRecord {

	private String sponsorId;
	private String sponsorName;
	private String sponsorTime;
	private String sponsorStatus;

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

}
