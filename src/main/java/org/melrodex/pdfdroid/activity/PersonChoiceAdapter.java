/*
 * Backs a checkable person list. Each item is a map whose "item_iv" and "item_tv" strings fill two
 * text views and whose "item_cb" Boolean sets the checkbox. The check state lives in the maps, so
 * setItemChecked writes it there and a recycled row always repaints from data. onClick appends
 * more items.
 */
package org.melrodex.pdfdroid.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.List;
import java.util.Map;

public final class PersonChoiceAdapter extends BaseAdapter {
	private List items = null;
	private Context context = null;
	private LayoutInflater inflater = null;

	/**
	 * Writes the flag into the map at position, then notifies the adapter passed in;
	 * PersonChoiceItemClickListener passes this same adapter.
	 */
	public void setItemChecked(PersonChoiceAdapter adapter, int position, boolean isChecked) {
		Map map = (Map) items.get(position);
		map.put("item_cb", isChecked);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only onClick changes count; getCount reads items.size() instead.
	 */
	int count;

	public PersonChoiceAdapter(Context context, List items, int count) {
		this.context = context;
		this.count = count;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made and the views are looked up on every call, whether the row is
		// recycled or not.
		PersonChoiceViewHolder holder = new PersonChoiceViewHolder();
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.new_file_chopice_preson_item, null);
		}
		holder.idView = (TextView) view.findViewById(R.id.new_file_choice_person);
		holder.titleView = (TextView) view.findViewById(R.id.new_file_choice_person1);
		holder.checkBox = (CheckBox) view.findViewById(R.id.new_file_choice_person_item_cb);
		view.setTag(holder);
		Map map = (Map) items.get(position);
		if (map != null) {
			holder.idView.setText((String) map.get("item_iv"));
			holder.titleView.setText((String) map.get("item_tv"));
			// The cast unboxes the value, so every map needs a non-null "item_cb" or this line
			// throws a NullPointerException.
			holder.checkBox.setChecked((boolean)map.get("item_cb"));
		}
		return view;
	}

	/**
	 * The new maps are added to the shared items list itself, so they show once
	 * notifyDataSetChanged runs.
	 */
	public void onClick(List xmlitems, PersonChoiceAdapter myAdapter, int count) {
		items.addAll(xmlitems);
		myAdapter.count = myAdapter.count + count;
		myAdapter.notifyDataSetChanged();
	}
}
