/*
 * The "later" button of the update prompt: it only dismisses the dialog, and nothing is recorded
 * in UpdateManager.
 */
package org.melrodex.userTool.activity;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    LaterClickListener(UpdateManager manager) {
        this.manager = manager;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
