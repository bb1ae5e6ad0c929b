/*
 * Handles the two-button confirm dialog for fetching a contract. Button index 0 shows a progress
 * dialog and stores it on the activity, so the handler can cancel it when a result arrives. It
 * then starts the fetch for the contract id captured at construction. Index 1 only closes the
 * dialog.
 */
package org.melrodex.contractdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

final class ContractSignaturerConfirmListener implements
		DialogInterface.OnClickListener {
	final ContractSignaturerActivity activity;
	private final String contractId;

	ContractSignaturerConfirmListener(
			ContractSignaturerActivity a, String p2) {
		activity = a;
		contractId = p2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {//确定
			activity.progressDialog = ProgressDialog.show(activity,
					activity.getString(R.string.gain_contract),
					activity.getString(R.string.wait), true);
			// A cancelable spinner can be dismissed with the back key instead of blocking the
			// screen until a handler message cancels it.
			activity.progressDialog.setCancelable(true);
			ContractSignaturerActivity.startFetch(activity, contractId);
			dialog.cancel();
		} else if (which == 1) {//取消
			dialog.cancel();
		}
	}
}
