package org.melrodex.pdfdroid.analysis;

import android.view.MotionEvent;

/**
 * 记录状态时间列表中的监听
 * 
 */
public interface OnScrollListener {
	/**
	 * scroll to bottom
	 */
	public void onBottom();

	/**
	 * scroll to top
	 */
	public void onTop();

	/**
	 * in scrolling
	 * 
	 * @param e1
	 *            scroll from
	 * @param e2
	 *            scroll to
	 * @param distanceX
	 * @param distanceY
	 */
	public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	        float distanceY);

	/**
	 * Separate from the gesture overload above; implementations may leave it empty.
	 */
	public void onScroll();
}
