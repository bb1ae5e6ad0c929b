/*
 * Mutable holder for one signature's display data: a rectangle, an integer flag, and text for the
 * reason, date, location, contact and certificate issuer and subject. The setters store values as
 * given, with no validation or normalisation, and each getter returns the stored field.
 */
package org.melrodex.ui.viewer;

import android.graphics.Rect;

public class SignInfo {

	private Rect rect;
	private Integer flag;
	private String signReason;
	private String signDate;
	private String Location;// 签名地点
	private String contactInfo;// 签名联系人信息
	private String cert_issuer;// 签发者
	private String cert_subject;// 证书主题

	public String getCert_issuer() {
		return cert_issuer;
	}

	public String getCert_subject() {
		return cert_subject;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	/**
	 * The field is a boxed Integer, so this returns null until setFlag has been called; unboxing
	 * that result into an int would throw.
	 */
	public Integer getFlag() {
		return flag;
	}

	public String getLocation() {
		return Location;
	}

	public Rect getRect() {
		return rect;
	}

	public String getSignDate() {
		return signDate;
	}

	public String getSignReason() {
		return signReason;
	}

	public void setCert_issuer(String certIssuer) {
		cert_issuer = certIssuer;
	}

	public void setCert_subject(String certSubject) {
		cert_subject = certSubject;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setLocation(String location) {
		Location = location;
	}

	/**
	 * Builds a new Rect on every call rather than changing the current one, so a Rect handed out
	 * earlier by getRect keeps its old values. The corners are stored as given, so left greater
	 * than right is not reordered.
	 */
	public void setRect(int left, int top, int right, int bottom) {
		rect = new Rect();
		this.rect.left = left;
		this.rect.top = top;
		this.rect.right = right;
		this.rect.bottom = bottom;
	}

	/**
	 * Keeps the caller's reference, so later changes to that Rect show through getRect.
	 */
	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public void setSignReason(String signReason) {
		this.signReason = signReason;

	}
}
