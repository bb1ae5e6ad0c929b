/*
 * Holds an error string and a fileReason string, which plain getters and setters store and return
 * unchanged.
 */
package org.melrodex.pdfdroid.activity;

/**
 * 系统转义含有空格，回车等特殊符号之后返回的实体类
 */
public class Reason {
	private String error;
	private String fileReason;
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getFileReason() {
		return fileReason;
	}
	public void setFileReason(String fileReason) {
		this.fileReason = fileReason;
	}
	
}
