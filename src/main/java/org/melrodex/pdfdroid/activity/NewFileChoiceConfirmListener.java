/*
 * When the multi-choice dialog is confirmed, turns the activity's selectedItems indices into a
 * space-separated display text and a comma-separated id list, then stores both in the field set
 * that targetField picks.
 */
package org.melrodex.pdfdroid.activity;

import android.content.DialogInterface;

final class NewFileChoiceConfirmListener implements DialogInterface.OnClickListener {
	final NewFileActivity activity;
	private final String targetField;

	NewFileChoiceConfirmListener(NewFileActivity activity, String targetField) {
		this.activity = activity;
		this.targetField = targetField;
	}

	public final void onClick(DialogInterface dialog, int which) {
		StringBuffer nameBuffer = new StringBuffer();
		StringBuffer idBuffer = new StringBuffer();
		for (int index = 0; index < activity.selectedItems.size(); index++) {
			// Each index takes the second line of its userIdArray entry as the display text, so
			// every entry must contain a newline; the id comes from the same index in
			// userNameArray.
			String display = activity.userIdArray[((Integer) activity.selectedItems.get(index)).intValue()].split("\n")[1];
			String id = activity.userNameArray[((Integer) activity.selectedItems.get(index)).intValue()];
			nameBuffer.append(display + " ");
			// No comma follows the last id. For example, indices [2, 5] with userNameArray[2]="u2"
			// and userNameArray[5]="u5" give "u2,u5".
			if (activity.selectedItems.size() - 1 == index) {
				idBuffer.append(id);
			} else {
				idBuffer.append(id + ",");
			}
		}
		// "1" fills signPeopleEditText and signUserIds, and "2" fills acceptPeopleEditText and
		// acceptUserIds. Any other value drops the built text.
		if ("1".equals(targetField)) {
			activity.signPeopleEditText.setText(new String(nameBuffer).trim());
			activity.signUserIds = null;
			activity.signUserIds = new String(idBuffer).trim();
		} else if ("2".equals(targetField)) {
			activity.acceptPeopleEditText.setText(new String(nameBuffer).trim());
			activity.acceptUserIds = null;
			activity.acceptUserIds = new String(idBuffer).trim();
		}
	}
}
