/*
 * Forwards every touch on the view it is attached to into the activity's gesture detector and
 * returns the detector's result, so whether the touch counts as consumed depends on the gesture
 * listener's return values.
 */
package org.melrodex.pdfdroid.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 实现滑动监听类
 * 
 */
final class ManageTouchListener implements View.OnTouchListener {
	final FileDownLoadManageActivity activity;

	ManageTouchListener(FileDownLoadManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
