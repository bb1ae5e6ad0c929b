/*
 * Cancel button of the update progress dialog: it closes the dialog and sets
 * UpdateManager.cancelled, which DownloadRunnable checks after each chunk.
 */
package org.melrodex.userTool.activity;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    CancelDownloadListener(UpdateManager manager) {
        this.manager = manager;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();// 关闭进度条
		manager.cancelled = true;
	}
}
