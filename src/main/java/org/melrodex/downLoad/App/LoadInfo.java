/*
 * Pairs total size with bytes done; there are no setters, so both stay as constructed.
 */
package org.melrodex.downLoad.App;

/**
 * 下载信息：文件大小和已完成大小
 */
public class LoadInfo {
	private int fileSize;// 文件大小
	private int complete;// 已完成大小

	public LoadInfo(int fileSize, int complete) {
		this.fileSize = fileSize;
		this.complete = complete;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getComplete() {
		return complete;
	}
}
