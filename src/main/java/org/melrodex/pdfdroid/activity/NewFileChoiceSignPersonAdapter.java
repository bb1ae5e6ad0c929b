/*
 * Adapter for a checkable list of signers. Each row is a map with two text entries, item_iv and
 * item_tv, plus a Boolean item_cb for the check box. getCount reads the list size directly.
 * Appending a page in onClick, clearing all rows in onDelectClick and setting one row's check
 * state in upDataIsSelected therefore show up once notifyDataSetChanged runs. The constructor's
 * list is used as is and changed in place.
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

public class NewFileChoiceSignPersonAdapter extends BaseAdapter {
	
	private Context context = null;  
	private LayoutInflater inflater = null; 
	private List<Map<String, Object>> list = null; 
    
	int count;
	public NewFileChoiceSignPersonAdapter(Context context, List<Map<String,Object>> userList,int currentpagenum) {  
        super();  
        this.context = context;  
        this.count = currentpagenum;
        this.list = userList;
        this.inflater = LayoutInflater.from(context);
    }  
	
	/**
	 * 上拉加载刷新列表数据
	 *
	 * @param listData
	 * @param adapter
	 * @param currentpagenum
	 */
	public void onClick(List<Map<String,Object>> listData,NewFileChoiceSignPersonAdapter adapter,int currentpagenum){
		// listData must not be null; an empty page still triggers a refresh.
		this.list.addAll(listData);
		adapter.count += currentpagenum;
		adapter.notifyDataSetChanged();
		
	}
	/**
	 * 删除列表
	 */
	public void onDelectClick(NewFileChoiceSignPersonAdapter adapter){
		// Clearing an already empty list does nothing and skips the refresh.
		if (this.list.size()>0) {
			this.list.clear();
			adapter.count = 0 ;
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * 更新指定位置的选中状态
	 *
	 * @param adapter
	 * @param position
	 * @param isfal
	 */
	public void upDataIsSelected(NewFileChoiceSignPersonAdapter adapter,int position,boolean isfal){
		// position must lie within the list. The Boolean replaces item_cb in that row's map, and
		// getView reads it back for the check box.
		this.list.get(position).put("item_cb", isfal);
        // 通知listView刷新
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewFileChoiceSignPersontViewHolder viewHolder = null;
		if (null == null) {
			viewHolder = new NewFileChoiceSignPersontViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.new_file_chopice_preson_item, null);
			}
			viewHolder.iv = (TextView) convertView.findViewById(R.id.new_file_choice_person);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.new_file_choice_person1);
			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.new_file_choice_person_item_cb);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewFileChoiceSignPersontViewHolder) convertView.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) list.get(position);
		if (null != map) {
			viewHolder.iv.setText((String) map.get("item_iv"));
			viewHolder.tv.setText((String) map.get("item_tv"));
			// item_cb is unboxed for setChecked, so each row must hold a non-null Boolean there.
			viewHolder.cb.setChecked((Boolean) map.get("item_cb"));
		}

		
		return convertView;
	}

	
}
