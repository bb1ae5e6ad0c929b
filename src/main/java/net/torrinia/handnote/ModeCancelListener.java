/*
 * Only dismisses the dialog; no preference is written and applyPreferences is not called.
 */
package net.torrinia.handnote;

import android.content.DialogInterface;

/**
 * 取消画笔模式设置
 */
final class ModeCancelListener implements DialogInterface.OnClickListener {
	final HandNoteActivity activity;

	ModeCancelListener(HandNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
