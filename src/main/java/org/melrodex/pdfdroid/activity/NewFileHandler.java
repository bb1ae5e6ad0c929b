/*
 * Turns result codes posted to NewFileActivity's handler into UI. Most listed codes show a
 * HintMessage with a string resource. Code 6 opens the person choice from bundle data, and code 1
 * shows the person dialog built from userIdArray.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class NewFileHandler extends Handler {
	final NewFileActivity activity;

	NewFileHandler(NewFileActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// This reset runs before the switch, so any code, listed or not, sets state back to 0 and
		// dismisses the progress dialog.
		activity.state = 0;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 9:
			HintMessage.presentation(activity, activity.getString(R.string.pdf_data));
			break;
		case 10:
			HintMessage.presentation(activity, activity.getString(R.string.no_sdcard));
			break;
		case 12:
			HintMessage.presentation(activity, activity.getString(R.string.no_content_intent));
			break;
		case 24:
			HintMessage.presentation(activity, activity.getString(R.string.unknown_error));
			break;
		// Code 7 is what NewFileUploadTask and NewFileCheckTask post when the URL they built is
		// empty.
		case 7:
			HintMessage.presentation(activity, activity.getString(R.string.url_error));
			break;
		case 8:
			HintMessage.presentation(activity, activity.getString(R.string.serve_Exception));
			break;
		case 4:
			HintMessage.presentation(activity, activity.getString(R.string.uploading_failure));
			break;
		case 6:
			// Code 6 needs "statis" and "xmlDoc" strings in the data bundle. "xmlDoc" is passed as
			// the person argument and "statis" as the list.
			Bundle b = msg.getData();
			String list = b.getString("statis");
			String person = b.getString("xmlDoc");
			activity.openPersonChoice(person, list);
			break;
		case 2:
			HintMessage.presentation(activity, activity.getString(R.string.pdf_data));
			break;
		case 1:
			Bundle b1 = msg.getData();
			String personlistStatus = b1.getString("statis");
			// Only "statis" comes from the bundle; userIdArray must already be filled before this
			// message arrives.
			activity.showPersonDialog(activity.userIdArray, personlistStatus);
			break;
		case 3:
			HintMessage.presentation(activity, activity.getString(R.string.content));
			break;
		case 5:
			HintMessage.presentation(activity, activity.getString(R.string.uploading_succeed));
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
		}
	}

}
