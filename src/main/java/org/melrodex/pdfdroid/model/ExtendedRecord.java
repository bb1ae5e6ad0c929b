/*
 * Holds one large reply about the current account: an error text, user and organisation details,
 * and a set of single-value flags. Every field is a String, even those that read like yes/no
 * answers, so callers compare text and must allow for null. Fields start null, and the setters
 * store their input without checking it.
 */
package org.melrodex.pdfdroid.model;

/**
 * Values the server's XML reply carries, as ContractXmlParser fills them.
 */
public final class ExtendedRecord {
	private String error;
	private String userId;
	/**
	 * docSign to docFlow, contSign to flowCont, and htfjSign to fjFlow form three groups of five.
	 * Each group has a lead field followed by new, sign, down and flow. The word order differs
	 * between groups (docFlow against flowCont), so match names exactly when adding a group.
	 */
	private String docSign;
	private String newDoc;
	private String signDoc;
	private String downDoc;
	private String docFlow;
	private String contSign;
	private String newCont;
	private String signCont;
	private String downCont;
	private String flowCont;
	private String htfjSign;
	private String fjNew;
	private String fjSign;
	private String fjDown;
	private String fjFlow;
	/**
	 * isCert and isDevice are Strings, not booleans. A test such as equals("1") depends on the
	 * exact text the reply used.
	 */
	private String isCert;
	private String isDevice;
	/**
	 * account, userName, email and phoneNum describe the user. The orgName through orgId fields
	 * further down describe the organisation.
	 */
	private String account;
	private String userName;
	private String email;
	private String phoneNum;
	private String orgName;
	private String shortName;
	private String tel;
	private String address;
	/**
	 * Image data kept as a String here, while DocumentPayload and ScriptData keep their binary
	 * content as byte arrays. Any decoding is left to the caller.
	 */
	private String headImgData;
	private String orgState;
	private String memberState;
	/**
	 * orgState, memberState and adminPower are Strings too. Nothing here limits them to a known
	 * set of values.
	 */
	private String adminPower;
	private String orgId;
	private String userType;
	/**
	 * authResult and error are separate fields, so a caller has to check both to tell the outcome.
	 */
	private String authResult;

	public final String getError() {
		return error;
	}

	public final void setError(final String error) {
		this.error = error;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(final String userId) {
		this.userId = userId;
	}

	public final String getDocSign() {
		return docSign;
	}

	public final void setDocSign(final String docSign) {
		this.docSign = docSign;
	}

	public final String getNewDoc() {
		return newDoc;
	}

	public final void setNewDoc(final String newDoc) {
		this.newDoc = newDoc;
	}

	public final String getSignDoc() {
		return signDoc;
	}

	public final void setSignDoc(final String signDoc) {
		this.signDoc = signDoc;
	}

	public final String getDownDoc() {
		return downDoc;
	}

	public final void setDownDoc(final String downDoc) {
		this.downDoc = downDoc;
	}

	public final String getDocFlow() {
		return docFlow;
	}

	public final void setDocFlow(final String docFlow) {
		this.docFlow = docFlow;
	}

	public final String getContSign() {
		return contSign;
	}

	public final void setContSign(final String contSign) {
		this.contSign = contSign;
	}

	public final String getNewCont() {
		return newCont;
	}

	public final void setNewCont(final String newCont) {
		this.newCont = newCont;
	}

	public final String getSignCont() {
		return signCont;
	}

	public final void setSignCont(final String signCont) {
		this.signCont = signCont;
	}

	public final String getDownCont() {
		return downCont;
	}

	public final void setDownCont(final String downCont) {
		this.downCont = downCont;
	}

	public final String getFlowCont() {
		return flowCont;
	}

	public final void setFlowCont(final String flowCont) {
		this.flowCont = flowCont;
	}

	public final String getHtfjSign() {
		return htfjSign;
	}

	public final void setHtfjSign(final String htfjSign) {
		this.htfjSign = htfjSign;
	}

	public final String getFjNew() {
		return fjNew;
	}

	public final void setFjNew(final String fjNew) {
		this.fjNew = fjNew;
	}

	public final String getFjSign() {
		return fjSign;
	}

	public final void setFjSign(final String fjSign) {
		this.fjSign = fjSign;
	}

	public final String getFjDown() {
		return fjDown;
	}

	public final void setFjDown(final String fjDown) {
		this.fjDown = fjDown;
	}

	public final String getFjFlow() {
		return fjFlow;
	}

	public final void setFjFlow(final String fjFlow) {
		this.fjFlow = fjFlow;
	}

	public final String getIsCert() {
		return isCert;
	}

	public final void setIsCert(final String isCert) {
		this.isCert = isCert;
	}

	public final String getIsDevice() {
		return isDevice;
	}

	public final void setIsDevice(final String isDevice) {
		this.isDevice = isDevice;
	}

	public final String getAccount() {
		return account;
	}

	public final void setAccount(final String account) {
		this.account = account;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(final String userName) {
		this.userName = userName;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(final String email) {
		this.email = email;
	}

	public final String getPhoneNum() {
		return phoneNum;
	}

	public final void setPhoneNum(final String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public final String getOrgName() {
		return orgName;
	}

	public final void setOrgName(final String orgName) {
		this.orgName = orgName;
	}

	public final String getShortName() {
		return shortName;
	}

	public final void setShortName(final String shortName) {
		this.shortName = shortName;
	}

	public final String getTel() {
		return tel;
	}

	public final void setTel(final String tel) {
		this.tel = tel;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(final String address) {
		this.address = address;
	}

	public final String getHeadImgData() {
		return headImgData;
	}

	public final void setHeadImgData(final String headImgData) {
		this.headImgData = headImgData;
	}

	public final String getOrgState() {
		return orgState;
	}

	public final void setOrgState(final String orgState) {
		this.orgState = orgState;
	}

	public final String getMemberState() {
		return memberState;
	}

	public final void setMemberState(final String memberState) {
		this.memberState = memberState;
	}

	public final String getAdminPower() {
		return adminPower;
	}

	public final void setAdminPower(final String adminPower) {
		this.adminPower = adminPower;
	}

	public final String getOrgId() {
		return orgId;
	}

	public final void setOrgId(final String orgId) {
		this.orgId = orgId;
	}

	public final String getUserType() {
		return userType;
	}

	public final void setUserType(final String userType) {
		this.userType = userType;
	}

	public final String getAuthResult() {
		return authResult;
	}

	public final void setAuthResult(final String authResult) {
		this.authResult = authResult;
	}

}
