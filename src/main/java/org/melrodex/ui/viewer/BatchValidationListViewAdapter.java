/*
 * Fills list rows from a list of BatchValidation entries, each row showing the entry's subject and
 * a success or failure string chosen by its validation flag. getView reuses a recycled row when
 * one is passed in and otherwise inflates batch_validation_list_item.
 */
package org.melrodex.ui.viewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.List;

public class BatchValidationListViewAdapter extends BaseAdapter {
	private String mSujectName;

	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList list = new ArrayList();
	public void onClick(List list2, BatchValidationListViewAdapter batchValidationListViewAdapter,
			int position) { }

	int count;
	/**
	 * Each constructor reads list.size() once into count, so getCount keeps reporting that size
	 * even if the list later grows or shrinks.
	 */
	public BatchValidationListViewAdapter(Context context,
			ArrayList list) {
		super();
		this.context = context;
		this.list = list;
		count = list.size();
		inflater = LayoutInflater.from(context);
	}
	public BatchValidationListViewAdapter(Context context,
			ArrayList list,String aSujectName) {
		super();
		this.context = context;
		this.list = list;
		count = list.size();
		inflater = LayoutInflater.from(context);
		mSujectName=aSujectName;
	}
	@Override
	public int getCount() {
		return count;
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is filled on every call, recycled row or not, so both TextViews are
		// looked up each time.
		BatchValiViewHolder holder = new BatchValiViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.batch_validation_list_item, null);
		}
		holder.num = (TextView) convertView.findViewById(R.id.num);
		holder.info = (TextView) convertView.findViewById(R.id.info);
		convertView.setTag(holder);
		// The cast throws ClassCastException if an entry is not a BatchValidation.
		BatchValidation mSignatureList = (BatchValidation) list.get(position);
		if (mSignatureList != null) {
			holder.num.setText(mSignatureList.getSubject());
			String inf="";
			// Only the exact string "0" counts as success; "1" or a null flag shows the failure
			// text.
			if("0".equals(mSignatureList.getIsValidation())){
				inf=context.getString(R.string.verif_succeed);
			}else{
				inf=(context).getString(R.string.verif_failure);
			}
			holder.info.setText(inf);
		}
		return convertView;
	}
}
