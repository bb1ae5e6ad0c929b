/*
 * Opens the file menu for a tapped row of the download manage list, passing the row's docId,
 * title, downstatus and info values, each trimmed.
 */
package org.melrodex.pdfdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 
 * 监听列表项点击事件
 * 
 */
final class ManageItemClickListener implements AdapterView.OnItemClickListener {
	final FileDownLoadManageActivity activity;

	ManageItemClickListener(FileDownLoadManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
		// 点击一项弹出菜单
		@SuppressWarnings("unchecked")
		HashMap<String, Object> item = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);
		// All four keys must be in the row map with non-null values, or toString throws a
		// NullPointerException before the menu opens.
		String docId = item.get("docId").toString().trim();
		String title = item.get("title").toString().trim();
		String downStatus = item.get("downstatus").toString().trim();
		String info = item.get("info").toString().trim();
		activity.showFileMenu(docId, title, downStatus, info);
	}
}
