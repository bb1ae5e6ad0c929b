/*
 * Turns horizontal flings on the signing screen into tab changes and passes every scroll on to the
 * activity's scroll view. A fling counts only when the finger travelled more than 120 px
 * horizontally, faster than 50 px/s, and further horizontally than vertically. A leftward fling
 * raises tabIndex and a rightward one lowers it, kept within 0 to 2.
 */
package org.melrodex.contractdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ContractSignaturerGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final ContractSignaturerActivity activity;

	public ContractSignaturerGestureListener(
			ContractSignaturerActivity a) {
		activity = a;
	}

	public final boolean onDown(MotionEvent e) {
		return false;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = true;
		// Example: start x=400, end x=250, vertical drift 30, velocityX -800. Then 150 > 120, 800
		// > 50 and 150 > 30, so the left branch runs and the next tab is selected.
		boolean fill = e1.getX() - e2.getX() > 120.0F
				&& Math.abs(velocityX) > 50.0F
				&& Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY());
		if (fill) {// 向左滑
			// At tab 2 a left fling still returns true and is consumed, even though the tab stays
			// the same.
			if (activity.tabIndex < 2) {// 3个Tab标签
				activity.tabIndex++;
				activity.selectTab(activity.tabIndex);
			}
		} else if (e2.getX() - e1.getX() > 120.0F && Math.abs(velocityX) > 50.0F
				&& Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
			if (activity.tabIndex > 0) {// 向右滑
				activity.tabIndex--;
				activity.selectTab(activity.tabIndex);
			}
		} else {
			result = false;
		}
		return result;
	}

	public final void onLongPress(MotionEvent e) {
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		activity.scrollView.handleScroll(e1, e2);
		
		// Returning false leaves the scroll unconsumed, so other handling of the event can still
		// take place.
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
