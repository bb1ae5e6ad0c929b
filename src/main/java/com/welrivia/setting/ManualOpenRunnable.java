/*
 * Opens the saved user manual PDF from the activity's saveDir in a PDF viewer, using the same file
 * name and module extra as FeedBackHandler.
 */
package com.welrivia.setting;

import android.content.Intent;
import android.net.Uri;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class ManualOpenRunnable implements Runnable {

	final FeedBackActivity activity;

	ManualOpenRunnable(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String path = activity.saveDir
			+ "/" +  "Example Mobile Client App User Manual.pdf";
		Intent intent = AppUtils.createPdfIntent(
				Uri.parse("file://" + path), activity);
		intent.putExtra("module", "500");
		activity.startActivity(intent);
	}

}
