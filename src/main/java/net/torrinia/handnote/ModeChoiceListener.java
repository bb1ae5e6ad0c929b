/*
 * Does nothing on a tap; the list keeps the checked row, which ModeConfirmListener reads via
 * getCheckedItemPosition.
 */
package net.torrinia.handnote;

import android.content.DialogInterface;

/**
 * 画笔模式单选项：选中项由列表保留，确定时读取
 */
final class ModeChoiceListener implements DialogInterface.OnClickListener {
	final HandNoteActivity activity;

	ModeChoiceListener(HandNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
