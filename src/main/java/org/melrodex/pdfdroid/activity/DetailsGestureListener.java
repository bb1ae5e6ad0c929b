/*
 * Turns touch gestures on the details screen into view changes. Scrolls go to whichever of three
 * scroll views matches the activity's current filter. Horizontal flings step the activity's
 * selectedTab up or down within 0 to 2 and re-select that tab. Taps, presses and long presses
 * return false or do nothing.
 */
package org.melrodex.pdfdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 定义手势监听类
 * 
 */
public final class DetailsGestureListener extends GestureDetector.SimpleOnGestureListener {
	/** 当前Activity */
	final FileDownLoadDetailsActivity activity;

	public DetailsGestureListener(FileDownLoadDetailsActivity activity) {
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
		// currentFilter "-1", "0" and "1" pick the basic, download and sign scroll views in turn;
		// any other value, null included, scrolls nothing.
		if ("-1".equals(activity.currentFilter)) {
			activity.basicScrollView.handleScroll(arg0, arg1);
		} else if ("0".equals(activity.currentFilter)) {
			activity.downloadScrollView.handleScroll(arg0, arg1);
		} else if ("1".equals(activity.currentFilter)) {
			activity.signScrollView.handleScroll(arg0, arg1);
		}
		
		// Returning false leaves the scroll unconsumed by this listener.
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
		// Without both the down and the up event no travel can be measured, so the fling is
		// reported as not handled.
		if (arg0 == null || arg1 == null) {
			return flag;
		}
		// 左滑
		if (arg0.getX() - arg1.getX() > 120 && Math.abs(arg2) > 50 && Math.abs(arg0.getX() - arg1.getX()) > Math.abs(arg0.getY() - arg1.getY())) {
			// A left swipe needs more than 120 pixels of leftward travel, an X speed above 50 in
			// size and more horizontal than vertical travel: down at x=400, up at x=250, y moved
			// 30, speed 80 moves tab 0 to 1. The tab stops at 2.
			if (activity.selectedTab < 2) {
				activity.selectedTab = activity.selectedTab + 1;
				activity.selectTab(activity.selectedTab);

			}
			// The fling counts as handled even when the tab is already at its last value.
			flag = true;
		}
		// 右滑
		else if (arg1.getX() - arg0.getX() > 120 && Math.abs(arg2) > 50 && Math.abs(arg0.getX() - arg1.getX()) > Math.abs(arg0.getY() - arg1.getY())) {
			// A right swipe mirrors the left one and stops at tab 0.
			if (activity.selectedTab > 0) {
				activity.selectedTab = activity.selectedTab - 1;
				activity.selectTab(activity.selectedTab);

			}
			flag = true;
		}
		return flag;
	}
}
