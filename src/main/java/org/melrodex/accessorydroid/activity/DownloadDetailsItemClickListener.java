package org.melrodex.accessorydroid.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dratetro.azt.asignon.R;

import java.util.HashMap;

/**
 * Only rows whose status is "3" react. They show a cancelable wait dialog and request the refusal
 * reason for the activity's pendingText; the handler shows it in the refuse-sign dialog.
 */
final class DownloadDetailsItemClickListener implements
		AdapterView.OnItemClickListener {
	DownloadDetailsItemClickListener(final AccessoryDownLoadDetailsActivity activity) {
		this.activity = activity;
	}

	final AccessoryDownLoadDetailsActivity activity;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		HashMap signCountersMap = (HashMap) parent
				.getItemAtPosition(position);
		// Every row map must hold a "status" value.
		String count = signCountersMap.get("status").toString().trim();
		if ("3".equals(count)) {
			activity.progressDialog = ProgressDialog.show(
					activity, activity.getString(R.string.refuse_sign_reason),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(true);
			AccessoryDownLoadDetailsActivity.startDetailsTask(activity,
					activity.pendingText);
		}
	}
}
