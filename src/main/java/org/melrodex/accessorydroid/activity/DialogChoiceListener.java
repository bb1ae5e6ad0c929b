/*
 * Records into the activity's checkedItem the index of the single-choice item the user taps.
 */
package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

final class DialogChoiceListener implements DialogInterface.OnClickListener {
	final NewAccessoryActivity newAccessoryActivity;

	DialogChoiceListener(NewAccessoryActivity newAccessoryActivity) {
		this.newAccessoryActivity = newAccessoryActivity;
	}

	/**
	 * 记录选中的单选项
	 */
	public void onClick(DialogInterface dialog, int whichButton) {
		// The index is only stored here; ItemChoiceClickListener later reads it as an index into
		// its arrays.
		newAccessoryActivity.checkedItem = whichButton;
	}
}
