/*
 * Built per row by OutlineAdapter.getView and stored as that row view's tag.
 */
package org.melrodex.pdfdroid.activity;

import android.widget.Button;
import android.widget.ImageButton;

/**
 * 存放大纲Button 展开图标等
 * */
final class OutlineViewHolder {
	Button text;// 文本视图
	ImageButton icon;// 展开图标
	final OutlineAdapter adapter;

	OutlineViewHolder(OutlineAdapter his) {
		adapter = his;
	}

	

}
