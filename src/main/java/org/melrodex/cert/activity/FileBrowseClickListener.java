/*
 * Opens BrowserActivity so the user can pick a file. The chosen path comes back to
 * PFXCertFunctionActivity through its activity-result callback under request code 0.
 */
package org.melrodex.cert.activity;

import android.content.Intent;
import android.view.View;

import org.melrodex.ui.library.BrowserActivity;

/** 选择文件按钮的监听事件 */
final class FileBrowseClickListener implements View.OnClickListener {
	FileBrowseClickListener(PFXCertFunctionActivity paramPFXCertFunctionActivity) {
		this.activity = paramPFXCertFunctionActivity;
	}

	@Override
	public final void onClick(View paramView) {
		Intent filebrowserIntent = new Intent();
		// The "file" extra set to "1" is what the browser receives to select file-browsing
		// behaviour.
		filebrowserIntent.setClass(activity, BrowserActivity.class);
		// 标记请求文件浏览功能
		filebrowserIntent.putExtra("file", "1");
		// 启动目录浏览，得到文件路径
		activity.startActivityForResult(filebrowserIntent, 0);
	}

	final PFXCertFunctionActivity activity;
}
