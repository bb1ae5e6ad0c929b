/*
 * Mutable holder pairing an int with a download URL string, reached through plain getters and
 * setters.
 */
package org.melrodex.user.activity;

public class UpdataInfo {

	private int updateInt;
	/**
	 * Stays null, and updateInt stays 0, until set; neither setter checks its argument.
	 */
	private String downloadURL;

	public int getUpdateInt() {
		return updateInt;
	}

	public void setUpdateInt(int updateInt) {
		this.updateInt = updateInt;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

}
