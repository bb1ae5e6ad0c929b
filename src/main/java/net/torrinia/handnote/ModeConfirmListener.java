/*
 * Saves the checked pen mode row and then reapplies the activity's preferences.
 */
package net.torrinia.handnote;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 确定画笔模式：保存选中的模式并重新读取偏好设置
 */
final class ModeConfirmListener implements DialogInterface.OnClickListener {
	final HandNoteActivity activity;

	ModeConfirmListener(HandNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The row index is stored as is; with no row checked it is -1.
		int pathMode = ((AlertDialog) dialog).getListView()
				.getCheckedItemPosition();
		// commit writes before returning, so applyPreferences reads the new value.
		activity.getSharedPreferences(HandNoteActivity.preferenceName,
				HandNoteActivity.MODE_PRIVATE).edit().putInt("pathMode", pathMode)
				.commit();
		activity.applyPreferences();
	}
}
