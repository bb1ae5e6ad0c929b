/*
 * Plain holder pairing an orgId with an upNodeId; both fields start null and setters store values
 * without checks.
 */
package org.melrodex.pdfdroid.activity;

public final class OutlinePair {
    private String upNodeId;
    private String orgId;
	public String getUpNodeId() {
		return upNodeId;
	}
	public void setUpNodeId(String upNodeId) {
		this.upNodeId = upNodeId;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
    
}
