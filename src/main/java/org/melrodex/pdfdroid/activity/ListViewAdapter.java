/*
 * Adapter that shows map rows in a ListView: title, time and info text plus a fixed image. It
 * reports its size from the count field rather than from the list. Each method that adds or
 * removes rows therefore adjusts count on the adapter it is given, then calls
 * notifyDataSetChanged. Rows are matched by their docId or contractId value when they are removed
 * or marked deleted.
 */
package org.melrodex.pdfdroid.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * Returned by getCount. It starts at the size of the constructor's list and has to move in
	 * step with list, or getView is asked for positions past its end.
	 */
	int count;

	public ListViewAdapter(Context context, List<Map<String, Object>> listData) {
		super();
		this.context = context;
		// The caller's list is kept by reference, so rows added or removed here change that same
		// list.
		this.list = listData;
		this.count = listData.size();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public void onClick(List<Map<String, Object>> listData, ListViewAdapter adapter,
			int currentpagenum) {
		// Adds a page only when it has rows; with 10 rows shown and 5 new ones, count goes from 10
		// to 15. Rows go into this adapter's list, while count and the refresh apply to the
		// adapter argument.
		if (listData.size() > 0) {
			this.list.addAll(listData);
			adapter.count += listData.size();
			adapter.notifyDataSetChanged();
		}
	}

	public void onSignClick(ListViewAdapter adapter, String currentDocId) {
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) list
					.get(i);
			// Each row must hold a docId value, since toString is called on it; the value is
			// trimmed before comparing.
			String docId = hashMap.get("docId").toString().trim();
			if (currentDocId.equals(docId)) {
				adapter.count--;
				// Only the first matching row is removed, and the loop stops right away, so the
				// index shift caused by remove never matters. count drops by one, e.g. from 15 to
				// 14. The refresh runs even when nothing matched.
				list.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void onDownLoadClick(ListViewAdapter adapter, String currentDocId) {
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) list
					.get(i);
			String docId = hashMap.get("docId").toString().trim();
			if (currentDocId.equals(docId)) {
				adapter.count--;
				list.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	// 删除合同模块使用
	public void onDelectClick(ListViewAdapter adapter, String currentDocId) {
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) list
					.get(i);
			// Rows are matched on contractId here, so each row must hold that key.
			String docId = hashMap.get("contractId").toString().trim();
			if (currentDocId.equals(docId)) {
				adapter.count--;
				list.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	// 删除合同模块使用
	public void onDelectContractTranscriptClick(ListViewAdapter adapter,
			String currentDocId, String isdelete) {
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> hashMap = (HashMap<String, Object>) list
					.get(i);
			String docId = hashMap.get("contractId").toString().trim();
			if (currentDocId.equals(docId)) {

				// The row stays in the list and count is unchanged; only its isdelete entry is
				// overwritten before the refresh.
				hashMap.put("isdelete", isdelete);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == null) {
			viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_simple_list_item,
						null);
			}
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// title, time and info are cast to String, so those entries must be strings or null.
		Map<String, Object> map = (Map<String, Object>) list.get(position);
		if (null != map) {
			viewHolder.img.setImageResource(R.drawable.img);
			viewHolder.title.setText((String) map.get("title"));
			viewHolder.time.setText((String) map.get("time"));
			viewHolder.info.setText((String) map.get("info"));
		}

		return convertView;
	}

}
