package org.melrodex.pdfdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 监听文档管理页面滑动事件.
 */
public final class FlowGestureListener extends GestureDetector.SimpleOnGestureListener {
	final FileFlowManageActivity activity;

	/**
	 * 构造函数.
	 * 
	 * @param flowManageActivity
	 *            the flow manage activity
	 */
	public FlowGestureListener(FileFlowManageActivity flowManageActivity) {
		activity = flowManageActivity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onDown(android.
	 * view.MotionEvent)
	 */
	@Override
	public boolean onDown(final MotionEvent arg0) {
		// Returning false makes GestureDetector.onTouchEvent report the down event as not handled.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onFling(android
	 * .view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(final MotionEvent arg0, final MotionEvent arg1,
			final float arg2, final float arg3) {
		// Flings are not handled here; only onScroll forwards anything to the activity.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onLongPress(
	 * android.view.MotionEvent)
	 */
	@Override
	public void onLongPress(final MotionEvent arg0) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.SimpleOnGestureListener#onScroll(android.
	 * view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		// Each scroll passes the start event and the current event to the activity's scrollView.
		// Returning false leaves the event unconsumed.
		activity.scrollView.handleScroll(e1, e2);

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onShowPress(
	 * android.view.MotionEvent)
	 */
	@Override
	public void onShowPress(final MotionEvent e) {
		super.onShowPress(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.SimpleOnGestureListener#
	 * onSingleTapConfirmed(android.view.MotionEvent)
	 */
	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp(
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		return false;
	}
}
