/*
 * Plain holder of four public TextView references that callers fill and read directly.
 */
package org.melrodex.pdfdroid.analysis;

import android.widget.TextView;

/**
 * 保存四个TextView的视图持有者
 */
public final class ResultViewHolder {
	public TextView titleView;
	public TextView detailView;
	public TextView statusView;
	public TextView valueView;
}
