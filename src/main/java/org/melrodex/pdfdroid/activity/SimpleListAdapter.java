/*
 * Shows a list of maps as main_function_simple_list_item rows with the "img" drawable and the
 * "title" and "info" strings. Unlike MainFunctionListAdapter, it holds its own list reference and
 * reports a count taken when the adapter is built.
 */
package org.melrodex.pdfdroid.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SimpleListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this initial list with the list it is given.
	 */
	private List items = new ArrayList();
	private Context context = null;
	private LayoutInflater inflater = null;
	int count;

	public SimpleListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// getCount returns this size as taken here; later changes to the list do not alter it.
		count = items.size();
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return count;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The position is the id.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		UserInfoViewHolder holder = new UserInfoViewHolder();
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.main_function_simple_list_item, null);
		}
		holder.image = (ImageView) view.findViewById(R.id.img);
		holder.title = (TextView) view.findViewById(R.id.maintitle);
		holder.subtitle = (TextView) view.findViewById(R.id.info);
		view.setTag(holder);
		Map map = (Map) items.get(position);
		// A null entry sets nothing, so a recycled row keeps showing its old content.
		if (map != null) {
			holder.image.setBackgroundDrawable((Drawable) map.get("img"));
			holder.title.setText((String) map.get("title"));
			holder.subtitle.setText((String) map.get("info"));
		}
		return view;
	}
}
