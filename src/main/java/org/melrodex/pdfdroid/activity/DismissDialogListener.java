/*
 * Dialog button listener for the download manage screen that takes no action on click and only
 * holds the activity it was built with.
 */
package org.melrodex.pdfdroid.activity;

import android.content.DialogInterface;

/**
 * 
 * 消除对话框
 * 
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	final FileDownLoadManageActivity activity;
	
	DismissDialogListener(FileDownLoadManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1) {
		
	}
}
