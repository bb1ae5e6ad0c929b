/*
 * Stand-in for the XListView pull-to-refresh list (com.welrivia.view.listview), which no served
 * jar provides. Its members keep the one-letter names the callers use: a() enables pull-to-refresh,
 * a(listener) sets the listener, c() ends a refresh, a(time) shows the last refresh time; b() and
 * d() (enable and end loading more) do nothing, as the listener has no call for loading more.
 * The list always has one header row, the refresh header, so item positions of the adapter start
 * at 1.
 */
package com.welrivia.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

	private static final String PULL_TEXT = "下拉刷新";
	private static final String RELEASE_TEXT = "松开刷新数据";
	private static final String REFRESHING_TEXT = "正在加载...";

	private final LinearLayout header;
	private final TextView headerText;
	private final TextView timeText;
	private final int pullDistance;
	private XListViewListener listener;
	private boolean pullRefreshEnable;
	private boolean refreshing;
	private float downY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setTextColor(Color.GRAY);
		headerText.setText(PULL_TEXT);
		timeText = new TextView(context);
		timeText.setGravity(Gravity.CENTER);
		timeText.setTextColor(Color.GRAY);
		header.addView(headerText);
		header.addView(timeText);
		header.setVisibility(GONE);
		addHeaderView(header, null, false);
	}

	/** Enables pull-to-refresh. */
	public void a() {
		pullRefreshEnable = true;
		header.setVisibility(VISIBLE);
	}

	public void b() {
	}

	public void a(XListViewListener listener) {
		this.listener = listener;
	}

	/** Ends a refresh. */
	public void c() {
		refreshing = false;
		headerText.setText(PULL_TEXT);
		header.setPadding(0, 0, 0, 0);
	}

	public void d() {
	}

	/** Shows the time of the last refresh. */
	public void a(String time) {
		timeText.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullRefreshEnable || refreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float pulled = downY < 0 ? 0 : ev.getRawY() - downY;
			if (getFirstVisiblePosition() == 0 && pulled > 0) {
				header.setPadding(0, (int) (pulled / 2), 0, 0);
				headerText.setText(pulled / 2 > pullDistance ? RELEASE_TEXT : PULL_TEXT);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean release = downY >= 0 && getFirstVisiblePosition() == 0
					&& (ev.getRawY() - downY) / 2 > pullDistance;
			downY = -1;
			header.setPadding(0, 0, 0, 0);
			if (release && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				refreshing = true;
				headerText.setText(REFRESHING_TEXT);
				if (listener != null) {
					listener.onRefresh();
				}
			} else {
				headerText.setText(PULL_TEXT);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
