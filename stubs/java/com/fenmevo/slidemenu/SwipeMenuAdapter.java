/*
 * Part of the stand-in for the swipe-menu list library (com.fenmevo.slidemenu): wraps the list's
 * adapter so that each row carries its swipe menu.
 */
package com.fenmevo.slidemenu;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

final class SwipeMenuAdapter implements WrapperListAdapter {

	private final SwipeMenuListView list;
	private final ListAdapter adapter;

	SwipeMenuAdapter(SwipeMenuListView list, ListAdapter adapter) {
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout row;
		if (convertView instanceof SwipeMenuLayout) {
			row = (SwipeMenuLayout) convertView;
			row.close();
			row.setContentView(adapter.getView(position, row.contentView, parent));
		} else {
			row = new SwipeMenuLayout(adapter.getView(position, null, parent), list.createMenu(), list);
		}
		row.position = position;
		return row;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}
}
