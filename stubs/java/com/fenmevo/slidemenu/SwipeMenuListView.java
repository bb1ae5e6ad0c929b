/*
 * Stand-in for the SwipeMenuListView class of the swipe-menu list library (com.fenmevo.slidemenu),
 * which no served jar provides: a ListView whose rows slide left to show a menu built by a
 * MenuCreator. Only the members the program calls, written from its callers.
 */
package com.fenmevo.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

	private MenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private final int touchSlop;
	private float downX;
	private float downY;
	private int startScroll;
	private boolean swiping;
	private SwipeMenuLayout touchRow;
	private SwipeMenuLayout openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(MenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	/** Each row of the given adapter is wrapped in a row that carries its menu. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		openRow = null;
		super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
	}

	SlideMenu createMenu() {
		SlideMenu menu = new SlideMenu();
		if (menuCreator != null) {
			menuCreator.create(menu);
		}
		return menu;
	}

	void onMenuItemClicked(SwipeMenuLayout row, int index) {
		boolean keepOpen = menuItemClickListener != null
				&& menuItemClickListener.onMenuItemClick(row.position, index);
		if (!keepOpen) {
			row.close();
			if (openRow == row) {
				openRow = null;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			int position = pointToPosition((int) downX, (int) downY);
			View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
			if (openRow != null && openRow != touchRow) {
				openRow.close();
				openRow = null;
			}
			startScroll = touchRow == null ? 0 : touchRow.getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = downX - ev.getX();
			float dy = ev.getY() - downY;
			if (!swiping && touchRow != null && touchRow.getMenuWidth() > 0
					&& Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				swiping = true;
				// the list stops its own press and scroll handling of this gesture
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				int x = (int) (startScroll + dx);
				touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.getMenuWidth())), 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
					touchRow.open();
					openRow = touchRow;
				} else {
					touchRow.close();
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
