/*
 * Maps horizontal flings on the signature screen to tab changes and forwards scrolls to the
 * activity's lazy scroll view. A fling moves selectedTab one step, kept within 0 to 2, and
 * selectSignTab shows the new tab. The other gestures are left unconsumed.
 */
package org.melrodex.accessorydroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SignatureGestureListener extends GestureDetector.SimpleOnGestureListener {
	final AccessorySignatureerActivity signatureerActivity;

	public SignatureGestureListener(AccessorySignatureerActivity signatureerActivity) {
		this.signatureerActivity = signatureerActivity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward fling needs the start x to exceed the end x by more than 120 pixels, a
		// horizontal speed above 50, and more horizontal than vertical travel. For example, x 400
		// to 250 at 800 pixels per second with 30 pixels of vertical travel moves to the next tab.
		boolean i = false;
		// 左滑动

		if (((e1.getX() - e2.getX()) > 120)
				&& (Math.abs(velocityX) > 50)
				&& (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
						- e2.getY()))) {
			// At the last tab the index stays at 2, but the fling is still reported as handled.
			if (signatureerActivity.selectedTab < 2) {
				signatureerActivity.selectedTab++;
				signatureerActivity.selectSignTab(signatureerActivity.selectedTab);
			}
			i = true;
		}
		// 右滑动
		else if (((e2.getX() - e1.getX()) > 120)
				&& (Math.abs(velocityX) > 50)
				&& (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
						- e2.getY()))) {
			// Rightward flings pass the mirrored test and stop at tab 0.
			if (signatureerActivity.selectedTab > 0) {
				signatureerActivity.selectedTab--;
				signatureerActivity.selectSignTab(signatureerActivity.selectedTab);
			}
			i = true;
		}
		return i;

	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean flag = false;
		// The scroll is passed on, but false is returned, so the detector treats it as not
		// consumed.
		signatureerActivity.lazyScrollView.handleScroll(e1, e2);
		return flag;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		return false;
	}

}
