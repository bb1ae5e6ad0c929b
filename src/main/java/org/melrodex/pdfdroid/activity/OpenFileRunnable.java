/*
 * Builds a file URI from a directory and a file name and asks the activity to open it with the
 * given MIME type.
 */
package org.melrodex.pdfdroid.activity;

import android.net.Uri;

/**
 * 打开已下载的文件
 */
final class OpenFileRunnable implements Runnable {
	final FileDownLoadManageActivity activity;
	/** 文件目录 */
	private final String directory;
	/** 文件名 */
	private final String fileName;
	/** 文件类型 */
	private final String mimeType;

	OpenFileRunnable(FileDownLoadManageActivity activity, String directory, String fileName, String mimeType) {
		this.activity = activity;
		this.directory = directory;
		this.fileName = fileName;
		this.mimeType = mimeType;
	}

	@Override
	public final void run() {

		Uri uri = Uri.parse("file://" + directory + "/" + fileName);
		activity.openViewer(uri, mimeType);
	}
}
