/*
 * Carries out the file menu choice once the user confirms. The activity's itemCount, set earlier
 * by the choice listener, selects viewing the document info (0), downloading the file (1) or
 * opening the local copy (2). The first two show a non-cancelable progress dialog and start their
 * task only when AppUtils.isActivated holds; otherwise a refresh message goes to the activity's
 * handler.
 */
package org.melrodex.pdfdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 
 * 根据选择项，确定对所选文件执行的下载操作
 * 
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final FileDownLoadManageActivity activity;
	/** 合同Id */
	private final String docId;
	/** 文件大小 */
	private final String sizeKb;
	/** 文件标题 */
	private final String title;
	/** 文件信息 */
	private final String info;

	DownloadConfirmListener(FileDownLoadManageActivity activity, String docId, String sizeKb, String title, String info) {
		this.activity = activity;
		this.docId = docId;
		this.sizeKb = sizeKb;
		this.title = title;
		this.info = info;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1) {
		if (activity.itemCount == 0) {
			if(AppUtils.isActivated(activity)) {
				// 查看原始合同
				activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.open_file_info), activity.getString(R.string.wait), true);
				activity.progressDialog.setCancelable(false);
				FileDownLoadManageActivity.startDocumentInfoTask(activity, docId);
			} else {
				AppUtils.sendRefreshMessage(activity.handler);
			}
		} else if (activity.itemCount == 1) {
			// 下载到手机上
			// 判断sd卡
			long sizeKbValue = Long.parseLong(sizeKb.split(" kb")[0]);
			// sizeKb is parsed from a number followed by " kb": "120 kb" gives 120, while text
			// without a leading number makes parseLong throw before any storage check.
			long sdCard = SignRequestBuilder.getAvailableStorageKb();
			// A storage result of -1 leads to the no-storage message before any size test. After
			// that a size of 0 gets its own message, and a download needs free space strictly
			// above the size: 120 kb with 5000 kb free proceeds, while 5000 kb with 5000 kb free,
			// or a negative size, ends at the not-enough-space message.
			if (sdCard==-1) {
				HintMessage.presentation(activity, activity.getString(R.string.no_sdcard));
			} else if (sizeKbValue == 0) {
				// 显示下载文件的大小为0的提示信息
				HintMessage.presentation(activity, activity.getString(R.string.pdfFile_size));
			} else if (sdCard > sizeKbValue && sizeKbValue > 0&& sdCard > 0) {
				// 如果sd卡可用空间大于待下载文件的大小
					if(AppUtils.isActivated(activity)) {
						// 显示提示信息
						activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.download_file) + title, activity.getString(R.string.wait), true);
						activity.progressDialog.setCancelable(false);
						FileDownLoadManageActivity.startDocumentFetchTask(activity, docId, info);
					} else {
						AppUtils.sendRefreshMessage(activity.handler);
					}
			} else {
				// 可用空间不足，显示提示信息
				HintMessage.presentation(activity, "存储空间不足，无法下载该文件");
			}
		} else if (activity.itemCount== 2) {
			// Choice 2 opens the local file named after the title plus ".pdf"; with no title the
			// task gets a null name. Any other itemCount does nothing.
			String fileName = null;
			if (title != null) {
				fileName = title + ".pdf";
			}
			FileDownLoadManageActivity.startLocalFileTask(activity, fileName, docId);
		}
	}
}
