/*
 * Turns a tap on a list row into the activity's menu. It reads contractId from the row's map and
 * calls showMenu only when the trimmed id is not empty.
 */
package org.melrodex.accessorydroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class AccessoryListItemClickListener implements AdapterView.OnItemClickListener {
	AccessoryListItemClickListener(AccessoryListActivity activity) {
		this.activity = activity;
	}

	final AccessoryListActivity activity;

	@Override
	public final void onItemClick(AdapterView parent, View arg1, int position,
			long arg3) {
		// The row must be a HashMap holding both "contractId" and "title", because toString is
		// called on each value.
		HashMap map = (HashMap) parent.getItemAtPosition(position);
		String docId = map.get("contractId").toString().trim();
		String docTitle = map.get("title").toString().trim();
		if (docId != null && !"".equals(docId)) {
			activity.showMenu(docId);
		}
	}
}
