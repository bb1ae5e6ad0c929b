/*
 * Acts on the choice made in a document's menu. Index 0 shows a cancelable wait dialog and asks
 * the activity to load the attachment details. Index 1 shows a wait dialog and starts
 * AccessoryListActivity.loadAccessoriesFor. Index 2 only closes the menu.
 */
package org.melrodex.accessorydroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class AccessoryMenuClickListener implements DialogInterface.OnClickListener {
	AccessoryMenuClickListener(final AccessoryListActivity activity, final String docId) {
		this.activity = activity;
		this.docId = docId;
	}

	final AccessoryListActivity activity;
	private final String docId;

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		if (whichButton == 0) {
			// The dialog is stored on the activity so the handler can cancel it when the worker's
			// reply arrives.
			activity.progressDialog = ProgressDialog.show(activity,
					"正在打开附件流程", "请等待...");
			activity.progressDialog.setCancelable(true);
			// 找到附件目录开始进到流程
			activity.loadDetail(docId);
			// The menu is closed only after the load has been started, so the wait dialog appears
			// in its place.
			dialog.cancel();
		} else if (whichButton == 1) {
			activity.progressDialog = ProgressDialog.show(
					activity, "正在撤销合同附件", "请等待...", true);
			activity.progressDialog.setCancelable(true);
			AccessoryListActivity.loadAccessoriesFor(activity, docId);
			dialog.cancel();
		} else if (whichButton == 2) {
			dialog.cancel();
		}
	}
}
