/*
 * A tap on a row whose trimmed "docId" is not empty passes that docId to the activity's
 * showDeleteConfirm.
 */
package org.melrodex.pdfdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class NewFileManageItemClickListener implements AdapterView.OnItemClickListener {
	final NewFileManageActivity activity;

	NewFileManageItemClickListener(NewFileManageActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
		// A row with no "docId" entry throws here instead of being skipped.
		String docId = map.get("docId").toString().trim();
		if (!org.melrodex.pdfdroid.analysis.AppUtils.isEmpty(docId)) {
			activity.showDeleteConfirm(docId);
		}
	}
}
