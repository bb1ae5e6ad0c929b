/*
 * Supplies the local PDF rows to the list view straight from the activity's pdfList. Each row map
 * provides "img", "title" and "info". Changes to pdfList show only after notifyDataSetChanged.
 */
package org.melrodex.pdfdroid.pdflist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.Map;

import org.melrodex.pdfdroid.activity.UserInfoViewHolder;

/**
 * 本地PDF列表适配器
 */
final class PdfListAdapter extends BaseAdapter {

	final localPdfListActivity activity;

	PdfListAdapter(localPdfListActivity a) {
		this.activity = a;
	}

	public final int getCount() {
		return this.activity.pdfList.size();
	}

	public final Object getItem(int position) {
		return this.activity.pdfList.get(position);
	}

	public final long getItemId(int position) {
		// The id is the position itself, so ids shift when a row before it is removed.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made and the views are looked up on every call, even when a recycled row
		// is reused. The tag is then overwritten.
		UserInfoViewHolder vh = new UserInfoViewHolder();
		
		if (convertView == null) {
			convertView = this.activity.getLayoutInflater()
					.inflate(R.layout.list_item_sliding_parent, null);
		}
		
		vh.image = (ImageView) convertView.findViewById(R.id.img);
		vh.title = (TextView) convertView.findViewById(R.id.maintitle);
		vh.subtitle = (TextView) convertView.findViewById(R.id.info);
		convertView.setTag(vh);
		
		Map<String, Object> data = this.activity.pdfList.get(position);
		// A null map leaves the row showing whatever the recycled view last held.
		if (data != null) {
			vh.image.setBackgroundDrawable((Drawable) data.get("img"));
			vh.title.setText((String) data.get("title"));
			vh.subtitle.setText((String) data.get("info"));
		}
		
		return convertView;
	}
}
