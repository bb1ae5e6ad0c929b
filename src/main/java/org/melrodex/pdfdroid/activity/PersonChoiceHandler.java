/*
 * Turns result codes posted to NewFileChoiceSignPersonActivity's handler into UI. Any progress
 * dialog is dismissed first. Code 1 passes the "xmlDoc" and "isUpdataUser" bundle strings to
 * showPersonResult, and the other listed codes show a HintMessage. Any other code only dismisses
 * the dialog.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class PersonChoiceHandler extends Handler {
	final NewFileChoiceSignPersonActivity activity;

	PersonChoiceHandler(NewFileChoiceSignPersonActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Unlike NewFileHandler, no state field is reset here.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		switch (msg.what) {
		case 9:
			HintMessage.presentation(activity, activity.getString(R.string.pdf_data));
			break;
		// PersonChoiceSubmitTask posts code 10 when external storage is not mounted.
		case 10:
			HintMessage.presentation(activity, activity.getString(R.string.no_sdcard));
			break;
		case 12:
			HintMessage.presentation(activity, activity.getString(R.string.no_content_intent));
			break;
		// PersonChoiceSubmitTask posts code 7 when the URL it built is null or empty.
		case 7:
			HintMessage.presentation(activity, activity.getString(R.string.url_error));
			break;
		case 8:
			HintMessage.presentation(activity, activity.getString(R.string.serve_Exception));
			break;
		case 2:
			HintMessage.presentation(activity, activity.getString(R.string.pdf_data));
			break;
		case 1:
			Bundle b1 = msg.getData();
			String xmlDoc = b1.getString("xmlDoc");
			String isUpdataUser = b1.getString("isUpdataUser");
			NewFileChoiceSignPersonActivity.showPersonResult(activity, xmlDoc, isUpdataUser);
			break;
		case 3:
			HintMessage.presentation(activity, activity.getString(R.string.content));
			break;
		case 23:
			// The key is "falg". Any value other than "1" or "error" shows nothing.
			String flag = msg.getData().getString("falg");
			if ("1".equals(flag)) {
				HintMessage.presentation(activity, activity.getString(R.string.serve_Exception));
			} else if ("error".equals(flag)) {
				HintMessage.presentation(activity, activity.getString(R.string.pdf_data_incomplete));
			}
			break;
		case 24:
			HintMessage.presentation(activity, activity.getString(R.string.unknown_error));
			break;

		}
	}

}
