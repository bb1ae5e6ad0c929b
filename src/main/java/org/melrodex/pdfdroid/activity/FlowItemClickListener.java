/*
 * Opens the flow screen's menu for a tapped list row, taking the document id and title from the
 * row's map.
 */
package org.melrodex.pdfdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 流转中心
 * 
 * 监听列表项点击事件
 * 
 */
final class FlowItemClickListener implements AdapterView.OnItemClickListener {
	final FileFlowManageActivity activity;

	FlowItemClickListener(FileFlowManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
		// 点击一项弹出菜单
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);
		// 获取合同Id
		String docId = map.get("docId").toString().trim();
		// Both "docId" and "title" must be in the map with non-null values, or toString throws a
		// NullPointerException.
		String title = (String) map.get("title").toString().trim();
		// After toString docId cannot be null, so only an empty or all-blank id skips the menu;
		// the title is not checked.
		if (docId != null && !"".equals(docId)) {
			activity.showMenu(docId, title);
		}
	}
}
