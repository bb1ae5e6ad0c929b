package org.melrodex.pdfdroid.pdflist;

/**
 * 文件列表的回调：点击打开文件，滑动执行该行的功能
 */
public interface FileListCallback {

	/** 打开第position行的PDF文件 */
	void openPdfFile(int position);

	/** 对第position行执行功能（如删除文件） */
	void openFunction(int position);
}
