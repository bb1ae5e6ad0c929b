/*
 * Same empty behaviour as NoOpDialogClickListener: a click changes no state in the activity or
 * anywhere else.
 */
package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

/**
 * 点击事件
 */
final class NoOpItemClickListener implements DialogInterface.OnClickListener {
	final NewAccessoryActivity newAccessoryActivity;

	NoOpItemClickListener(NewAccessoryActivity newAccessoryActivity) {
		this.newAccessoryActivity = newAccessoryActivity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {

	}
}
