/*
 * Turns gestures on the download manage screen into view changes. Every scroll is passed to the
 * activity's scroll view, and horizontal flings step selectedTab within 0 to 2 and re-select that
 * tab. Taps, presses and long presses return false or do nothing.
 */
package org.melrodex.pdfdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 
 * 定义手势监听类
 * 
 */
public final class ManageGestureListener extends GestureDetector.SimpleOnGestureListener {
	final FileDownLoadManageActivity activity;

	public ManageGestureListener(FileDownLoadManageActivity activity) {
		this.activity = activity;
	}

	/**
	 * 单击
	 */
	@Override
	public final boolean onSingleTapUp(final MotionEvent arg0) {

		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent arg0) {

		return false;
	}

	/**
	 * 长按
	 */
	@Override
	public final void onLongPress(final MotionEvent arg0) {

	}

	/**
	 * 滚动时监听
	 */
	@Override
	public final boolean onScroll(final MotionEvent arg0, final MotionEvent arg1, final float arg2, final float arg3) {
		// Both events go to the scroll view whatever the distance; false leaves the scroll
		// unconsumed.
		activity.scrollView.handleScroll(arg0, arg1);
		return false;
	}

	/**
	 * 触屏时监听
	 */
	@Override
	public final void onShowPress(final MotionEvent arg0) {
		super.onShowPress(arg0);
	}

	@Override
	public final boolean onDown(final MotionEvent arg0) {
		return false;
	}

	/**
	 * 监听手势 arg0 按下事件 arg1 松开事件 arg2 X轴上的移动速度，像素/秒 arg3 Y轴上的移动速度，像素/秒
	 */
	@Override
	public final boolean onFling(final MotionEvent arg0, final MotionEvent arg1, final float arg2, final float arg3) {
		boolean flag = false;
		// 左滑
		if (arg0.getX() - arg1.getX() > 120 && Math.abs(arg2) > 50 && Math.abs(arg0.getX() - arg1.getX()) > Math.abs(arg0.getY() - arg1.getY())) {

			// A left swipe needs more than 120 pixels of leftward travel, an X speed above 50 in
			// size and more horizontal than vertical travel: from x=500 to x=300 with y moving 40
			// and speed -300, tab 1 becomes 2; at tab 2 nothing changes.
			if (activity.selectedTab < 2) {
				activity.selectedTab = activity.selectedTab + 1;
				activity.selectTab(activity.selectedTab);
				
			}
			flag = true;
		}
		// 右滑
		else if (arg1.getX() - arg0.getX() > 120 && Math.abs(arg2) > 50 && Math.abs(arg0.getX() - arg1.getX()) > Math.abs(arg0.getY() - arg1.getY())) {

			if (activity.selectedTab > 0) {
				activity.selectedTab = activity.selectedTab - 1;
				activity.selectTab(activity.selectedTab);
				
			}
			// Handled is reported for any fling that meets the thresholds, even at the first or
			// last tab.
			flag = true;
		}
		return flag;
	}
}
