/*
 * Gesture listener for the to-do contract screen. It recognises the same horizontal fling as the
 * signing screen: more than 120 px of travel, faster than 50 px/s, and more horizontal than
 * vertical. Such a fling is only reported as consumed, with no tab change. Scrolls go to the
 * activity's scroll view and are not consumed.
 */
package org.melrodex.contractdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoTheContractGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final DoTheContractActivity activity;

	public DoTheContractGestureListener(
			DoTheContractActivity a) {
		activity = a;
	}

	public final boolean onDown(MotionEvent e) {
		return false;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		// The left and right branches set the same result, so direction does not matter here. Only
		// whether the motion qualifies as a fling does.
		if (e1.getX() - e2.getX() > 120.0F && Math.abs(velocityX) > 50.0F
				&& Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
			result = true;
		} else if (e2.getX() - e1.getX() > 120.0F && Math.abs(velocityX) > 50.0F
				&& Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
			result = true;
		}
		return result;
	}

	public final void onLongPress(MotionEvent e) {
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		activity.scrollView.handleScroll(e1, e2);
		
		return false;
	}

	public final void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
