/*
 * Turns raw touches on a list into row actions. It remembers the row under ACTION_DOWN and decides
 * on ACTION_UP. In MODE_FILE_LIST, a mostly horizontal move wider than a third of the list calls
 * openFunction. A move within the touch slop on both axes calls openPdfFile. DOWN returns false,
 * so the list still gets the gesture.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 列表触摸监听：点击一行打开文件；文件列表模式下横向滑过一行执行该行的功能
 */
public class ListTouchListener implements View.OnTouchListener {

	/** 文件列表模式 */
	public static final int MODE_FILE_LIST = 1;

	public int mode = 0;

	private final ListView listView;
	private final FileListCallback callback;
	private final boolean enabled;
	private final int touchSlop;
	private float downX, downY;
	private int downPosition = ListView.INVALID_POSITION;

	public ListTouchListener(ListView listView, FileListCallback callback, Context context, boolean enabled) {
		this.listView = listView;
		this.callback = callback;
		this.enabled = enabled;
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!enabled) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			return false;
		case MotionEvent.ACTION_UP:
			if (downPosition == ListView.INVALID_POSITION) {
				return false;
			}
			float dx = Math.abs(event.getX() - downX);
			float dy = Math.abs(event.getY() - downY);
			int position = downPosition;
			// The stored row is cleared first, so an UP without its own DOWN is ignored. On a
			// 900-pixel list, a 320-pixel sideways swipe opens the function, while 200 pixels does
			// neither action.
			downPosition = ListView.INVALID_POSITION;
			if (mode == MODE_FILE_LIST && dx > listView.getWidth() / 3 && dx > dy) {
				callback.openFunction(position);
				return true;
			}
			if (dx < touchSlop && dy < touchSlop) {
				callback.openPdfFile(position);
				return true;
			}
			return false;
		default:
			return false;
		}
	}
}
