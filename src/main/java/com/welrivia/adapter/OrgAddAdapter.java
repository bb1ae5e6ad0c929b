/*
 * ListView adapter that shows a list of strings, one per row. Each row is inflated from
 * add_list_adapt and holds one TextView. Rows are recycled by storing a ViewHolder as the view's
 * tag, so a reused row skips the findViewById lookup.
 */
package com.welrivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.List;

public final class OrgAddAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<String> items = new ArrayList<String>();
	private LayoutInflater inflater;

	public OrgAddAdapter(Context context, List<String> list) {

		this.context = context;
		// Copies the entries so later changes to the caller's list leave the adapter unchanged; a
		// null list throws NullPointerException.
		for (String string : list) {
			items.add(string);
		}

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
		// The position serves as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// Only new rows are inflated and searched for the TextView; recycled rows get their cached
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the layout params of the XML root are not applied to the row.
			convertView = inflater.inflate(R.layout.add_list_adapt, null);

			holder.textView = (TextView) convertView
					.findViewById(R.id.add_adapt_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(items.get(position));

		return convertView;
	}

}
