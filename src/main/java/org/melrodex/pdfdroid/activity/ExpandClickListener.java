/*
 * Icon click listener that remembers one visible row index and asks the outline adapter to expand
 * or collapse that row, passing the adapter's complete node list.
 */
package org.melrodex.pdfdroid.activity;

import android.view.View;

// 展开列表事件点击监听器
final class ExpandClickListener implements View.OnClickListener {

	final OutlineAdapter adapter;
	private final int position;

	ExpandClickListener(OutlineAdapter outlineadapter, int position) {
		adapter = outlineadapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// 响应节点展开或闭合方法
		adapter.onClick(position, adapter.allNodes, adapter);
	}

}
