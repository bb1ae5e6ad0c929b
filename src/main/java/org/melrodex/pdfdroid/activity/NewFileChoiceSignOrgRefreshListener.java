/*
 * On click, calls returnSelection on the org selection activity, leaving selectedIds and
 * selectedNames as they are.
 */
package org.melrodex.pdfdroid.activity;

import android.view.View;

final class NewFileChoiceSignOrgRefreshListener implements View.OnClickListener {
	final NewFileChoiceSignOrgActivity activity;

	NewFileChoiceSignOrgRefreshListener(NewFileChoiceSignOrgActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.returnSelection();
	}

}
