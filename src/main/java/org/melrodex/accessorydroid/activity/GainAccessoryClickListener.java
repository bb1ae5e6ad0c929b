/*
 * Handles the dialog offered before an attachment is fetched. Index 0 starts the fetch for the
 * captured docId behind a progress dialog that cannot be cancelled. Index 1 only closes the
 * dialog.
 */
package org.melrodex.accessorydroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;

/**
 * 选择附件提示框点击 
 */
final class GainAccessoryClickListener implements DialogInterface.OnClickListener {
	private final String docId;
	final AccessorySignatureerActivity signatureerActivity;

	GainAccessoryClickListener(AccessorySignatureerActivity signatureerActivity, String docId) {
		this.signatureerActivity = signatureerActivity;
		this.docId = docId;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Indexes other than 0 and 1 do nothing and leave the dialog open.
		switch (which) {
		case 0:
			// When isActivated fails, the handler gets a refresh message and no fetch starts. The
			// choice dialog is closed in both cases.
			if (AppUtils.isActivated(signatureerActivity)) {
				// The dialog is stored before startAccessoryAction so the handler can cancel it when
				// the result arrives.
				signatureerActivity.progressDialog =  ProgressDialog.show(signatureerActivity, signatureerActivity.getString(R.string.gain_accessory), signatureerActivity.getString(R.string.wait), true);
				// With setCancelable(false) the back key cannot dismiss the progress dialog while
				// the request runs.
				signatureerActivity.progressDialog.setCancelable(false);
				signatureerActivity.startAccessoryAction(docId);
			} else {
				AppUtils.sendRefreshMessage(signatureerActivity.messageHandler);
			}
			dialog.cancel();
			break;
		case 1:
			dialog.cancel();
			break;
		}
	}
}
