/*
 * Download button of the update prompt: it replaces the prompt with a non-cancelable progress
 * dialog whose bar UpdateManager keeps for UpdateHandler, stores the URL on the manager, and
 * starts downloadTask on a new thread.
 */
package org.melrodex.userTool.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dratetro.azt.asignon.R;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    private final String downloadUrl;

	UpdateConfirmListener(UpdateManager manager, String downloadUrl) {
		this.manager = manager;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 显示下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
		builder.setTitle("软件版本更新");
		// Back cannot close this dialog; it closes only through the Cancel button, which also sets
		// the cancel flag, or through UpdateHandler on code 2 or 3.
		builder.setCancelable(false);
		final LayoutInflater inflater = LayoutInflater.from(manager.context);
		View v = inflater.inflate(R.layout.progress, null);
		manager.progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new CancelDownloadListener(manager));
		manager.progressDialog = builder.create();
		manager.progressDialog.show();
		// 下载文件
		manager.downloadUrl = downloadUrl;
		manager.downloadThread = new Thread(manager.downloadTask);
		manager.downloadThread.start();
	}
}
