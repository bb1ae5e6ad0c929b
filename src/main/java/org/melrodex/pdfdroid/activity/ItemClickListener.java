/*
 * Text click listener for an outline row: it fetches the node at its stored position, puts that
 * node's id and the adapter's status into the adapter's single Intent, and starts it for a result
 * with request code 0, so each click overwrites the extras of the last one.
 */
package org.melrodex.pdfdroid.activity;

import android.app.Activity;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {

	final OutlineAdapter adapter;
	private final int position;

	ItemClickListener(OutlineAdapter his, int position) {
		adapter = his;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		String orgId = ((OutlineNode) adapter.getItem(position)).getId();// 获取点击的Item的orgId
		adapter.intent.putExtra("statius", adapter.status);
		adapter.intent.putExtra("OrgId", orgId);
		((Activity) adapter.context).startActivityForResult(adapter.intent, 0);

	}

}
