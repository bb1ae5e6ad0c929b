/*
 * On click, calls returnSelection on the person selection activity, leaving selectedIds and
 * selectedNames unchanged.
 */
package org.melrodex.pdfdroid.activity;

import android.view.View;

final class PersonChoiceRefreshListener implements View.OnClickListener {
	final NewFileChoiceSignPersonActivity activity;

	PersonChoiceRefreshListener(NewFileChoiceSignPersonActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.returnSelection();
	}
}
