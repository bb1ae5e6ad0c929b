/*
 * Adapts the activity's menuItems list to list_item_sliding_parent rows. Each item is a map
 * holding an "img" drawable and "title" and "info" strings. The list is read live on every call,
 * so count and rows follow the activity's list as it changes.
 */
package org.melrodex.pdfdroid.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.Map;

final class MainFunctionListAdapter extends BaseAdapter {
	final MainFunctionActivity activity;

	MainFunctionListAdapter(MainFunctionActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return activity.menuItems.size();
	}

	public final Object getItem(int position) {
		return activity.menuItems.get(position);
	}

	/**
	 * The position is the id, so an id stays tied to an item only while the list keeps its order.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made and the views are looked up on every call, even for a recycled row,
		// and the tag is replaced each time.
		UserInfoViewHolder holder = new UserInfoViewHolder();
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.list_item_sliding_parent, null);
		}
		holder.image = ((ImageView) view.findViewById(R.id.img));
		holder.title = ((TextView) view.findViewById(R.id.maintitle));
		holder.subtitle = ((TextView) view.findViewById(R.id.info));
		view.setTag(holder);
		Map localMap = (Map) activity.menuItems.get(position);
		// A null entry sets nothing, so a recycled row keeps showing its previous content.
		if (localMap != null) {
			holder.image.setBackgroundDrawable((Drawable) localMap.get("img"));
			holder.title.setText((String) localMap.get("title"));
			holder.subtitle.setText((String) localMap.get("info"));
		}
		return view;
	}
}
