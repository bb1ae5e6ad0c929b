/*
 * Holds one signing party's state on a contract as four strings: the party's name, its index,
 * whether it has signed and the sign time. Plain accessors set and return these values with no
 * validation or conversion.
 */
package org.melrodex.contractdroid.entity;

/**
 * 合同签章详细信息
 */
public class ContractSignDetails {
   private String contSign;//签约方姓名
   private String signIndex;//签约方下标
   private String signstatus;//是否已签约
   private String signTime;//签约时间
public String getContSign() {
	return contSign;
}
public void setContSign(String contSign) {
	this.contSign = contSign;
}
public String getSignIndex() {
	return signIndex;
}
public void setSignIndex(String signIndex) {
	this.signIndex = signIndex;
}
public String getSignstatus() {
	return signstatus;
}
public void setSignstatus(String signstatus) {
	this.signstatus = signstatus;
}
public String getSignTime() {
	return signTime;
}
public void setSignTime(String signTime) {
	this.signTime = signTime;
}
   
}
