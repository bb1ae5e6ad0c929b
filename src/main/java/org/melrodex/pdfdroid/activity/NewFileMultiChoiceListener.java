/*
 * Keeps NewFileActivity's selectedItems in step with the multi-choice dialog: checking an item
 * appends its index, unchecking it removes that index.
 */
package org.melrodex.pdfdroid.activity;

import android.content.DialogInterface;

final class NewFileMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final NewFileActivity activity;

	NewFileMultiChoiceListener(NewFileActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (isChecked) {
			// Indices are appended in click order, and that order later sets the order of the
			// names and ids that NewFileChoiceConfirmListener builds.
			activity.selectedItems.add(Integer.valueOf(which));
		} else {
			for (int index = 0; index < activity.selectedItems.size(); index++) {
				if (Integer.valueOf(which).equals(activity.selectedItems.get(index))) {
					activity.selectedItems.remove(index);
				}
			}
		}
	}
}
