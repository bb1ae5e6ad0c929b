/*
 * Gives an AccessoryFolwManageActivity its gesture callbacks. Every callback except the scroll
 * callback either does nothing or returns false.
 */
package org.melrodex.accessorydroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听事件
 */
public final class FlowGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	/**
	 * Only scrolls have an effect; they are forwarded to the activity's
	 * scrollView.handleScroll.
	 */
	public FlowGestureListener(AccessoryFolwManageActivity activity) {
		super();
		this.activity = activity;
	}
	final AccessoryFolwManageActivity activity;

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// Returning false reports the down event as not consumed by this listener.
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// handleScroll receives the starting down event and the current move event; the distance
		// arguments are not passed on.
		activity.scrollView.handleScroll(e1, e2);
		// The scroll is still reported as not consumed, even though the view has acted on it.
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {

		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		super.onShowPress(e);

	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
