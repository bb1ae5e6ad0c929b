/*
 * Empties the person activity's selectedIds and selectedNames, then calls returnSelection with
 * both lists empty.
 */
package org.melrodex.pdfdroid.activity;

import android.view.View;

final class PersonChoiceClearListener implements View.OnClickListener {
	final NewFileChoiceSignPersonActivity activity;

	PersonChoiceClearListener(NewFileChoiceSignPersonActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The adapter's "item_cb" flags are not changed here.
		activity.selectedIds.removeAll(activity.selectedIds);
		activity.selectedNames.removeAll(activity.selectedNames);
		activity.returnSelection();
	}
}
