/*
 * Handles taps on the download details list, where each row is a map. Only a row whose trimmed
 * "status" is "3" starts work: it shows a progress dialog, stores it on the activity, then calls
 * startRequest with the activity's docId.
 */
package org.melrodex.pdfdroid.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dratetro.azt.asignon.R;

import java.util.HashMap;

final class FileDownLoadItemClickListener implements AdapterView.OnItemClickListener {
	final FileDownLoadDetailsActivity activity;

	FileDownLoadItemClickListener(FileDownLoadDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every item must be a HashMap with a non-null "status" entry, or toString throws here.
		HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
		String status = map.get("status").toString().trim();
		// Only status "3" reacts. The cancelable progress dialog is opened before the refuse
		// reason is requested.
		if ("3".equals(status)) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.refuse_sign_reason), activity.getString(R.string.wait), true);
			// Lets the user dismiss the wait dialog with Back.
			activity.progressDialog.setCancelable(true);
			FileDownLoadDetailsActivity.startRequest(activity, activity.docId);
		}
	}
}
