/*
 * Records the index of the item picked in a choice dialog as the activity's itemCount, which
 * DownloadConfirmListener reads later to choose between viewing, downloading and opening the file.
 */
package org.melrodex.pdfdroid.activity;

import android.content.DialogInterface;

/**
 * 
 * 监听菜单中的查看和下载事件
 * 
 */
final class SetDialogChoiceListener implements DialogInterface.OnClickListener {
	final FileDownLoadManageActivity activity;
	
	SetDialogChoiceListener(FileDownLoadManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.itemCount = which;
	}
}
