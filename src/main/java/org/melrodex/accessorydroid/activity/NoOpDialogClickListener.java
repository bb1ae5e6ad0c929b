/*
 * Dialog click listener whose onClick does nothing; it suits a button or item that needs no action
 * beyond the dialog's own.
 */
package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

// 点击事件
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final NewAccessoryActivity newAccessoryActivity;

	NoOpDialogClickListener(NewAccessoryActivity newAccessoryActivity) {
		this.newAccessoryActivity = newAccessoryActivity;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
