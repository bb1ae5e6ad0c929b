/*
 * Deletes the PDF behind a list position off the UI thread. It reports through
 * localPdfListActivity.notifyDeleteResult: 0 when the file was removed, 1 when delete returned
 * false.
 */
package org.melrodex.pdfdroid.pdflist;

import java.io.File;

/**
 * 删除PDF文件任务
 */
final class DeletePdfTask implements Runnable {

	final localPdfListActivity activity;
	private final int position;

	DeletePdfTask(localPdfListActivity a, int position) {
		this.activity = a;
		this.position = position;
	}

	@Override
	public final void run() {
		String filePath = this.activity.pdfList.get(this.position).get("PDFPath").toString();
		File pdfFile = new File(filePath);
		// A path that is not an existing plain file gets no report at all, so its row stays in the
		// list.
		if (pdfFile.isFile() && pdfFile.exists()) {
			if (pdfFile.delete()) {
				localPdfListActivity.notifyDeleteResult(this.activity, 0, this.position);
			} else {
				localPdfListActivity.notifyDeleteResult(this.activity, 1, this.position);
			}
		}
	}
}
