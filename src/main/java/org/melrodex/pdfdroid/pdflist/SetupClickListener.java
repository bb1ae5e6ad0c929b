/*
 * On click, calls openServiceFunction on the activity with the activity's current status field.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;

final class SetupClickListener implements View.OnClickListener {
	final SetIpAndPortActivity activity;

	SetupClickListener(SetIpAndPortActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View arg0) {
		this.activity.openServiceFunction(this.activity.status);
	}
}
