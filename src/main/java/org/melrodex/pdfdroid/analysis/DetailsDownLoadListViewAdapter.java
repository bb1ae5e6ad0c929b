/*
 * Fills rows of the details_down_or_sign_simple_list_item layout from a list of maps, one map per
 * row. Each row reads the string values under detailsNum, detailsUser, detailsStatus and
 * detailsTime into four text views.
 */
package org.melrodex.pdfdroid.analysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 详情下载和签收状态列表中
 * 
 */
public class DetailsDownLoadListViewAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * The row count is taken once in the constructor, so later changes to the list's size are not
	 * seen by getCount.
	 */
	int count;

	public DetailsDownLoadListViewAdapter(Context context,
			List<Map<String, Object>> li) {
		this.context = context;
		this.list = li;
		count = li.size();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// A fresh holder is bound on every call, the view itself is reused
		ViewHolder holder = new ViewHolder();

		// A new row is inflated only when no view is offered for reuse.
		if (view == null)
			view = inflater.inflate(
					R.layout.details_down_or_sign_simple_list_item, null);
		holder.detailsNum = (TextView) view.findViewById(R.id.detailsNum);
		holder.detailsUser = (TextView) view.findViewById(R.id.detailsUser);
		holder.detailsStatus = (TextView) view
				.findViewById(R.id.detailsStatus);
		holder.detailsTime = (TextView) view.findViewById(R.id.detailsTime);

		view.setTag(holder);

		// Each value is cast to String, so a value of any other type under these keys throws
		// ClassCastException.
		Map<String, Object> map = (Map<String, Object>) list.get(position);
		// A null map leaves the row's texts untouched, so a reused view keeps showing the values
		// of its earlier row.
		if (map != null) {
			String detailsNum = (String) map.get("detailsNum");
			holder.detailsNum.setText(detailsNum);
			String detailsUser = (String) map.get("detailsUser");
			holder.detailsUser.setText(detailsUser);
			String detailsStatus = (String) map.get("detailsStatus");
			holder.detailsStatus.setText(detailsStatus);
			String TransDate = (String) map.get("detailsTime");
			holder.detailsTime.setText(TransDate);
		}

		return view;
	}
}
