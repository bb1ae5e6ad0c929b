/*
 * Forwards scroll events: onBottom posts message code 100 to the handler, and onScroll passes the
 * vertical drag distance to lazyScrollView.setScrollY. The other callbacks do nothing.
 */
package org.melrodex.pdfdroid.analysis;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

/**
 * 记录状态时间列表中的监听
 * 
 */
public class OnScrollBottomLoadPaging implements OnScrollListener {
	private Handler myHandler;
	private LazyScrollView lazyScrollView;

	public OnScrollBottomLoadPaging(Handler myHandler,
			LazyScrollView lazyScrollView) {
		this.myHandler = myHandler;
		this.lazyScrollView = lazyScrollView;
	}

	public OnScrollBottomLoadPaging(Handler h) {
		this.myHandler = h;
	}

	public void onBottom() {
		Message msg = myHandler.obtainMessage();
		msg.what = 100;
		myHandler.sendMessage(msg);
	}

	public void onTop() {
	}

	public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Only the distance counts, not the direction: e1 at y=300 and e2 at y=120 give 180.
		int ellipsisY = (int) Math.abs(e1.getY() - e2.getY());
		lazyScrollView.setScrollY(ellipsisY);
	}

	public void onScroll() {
	}
}
