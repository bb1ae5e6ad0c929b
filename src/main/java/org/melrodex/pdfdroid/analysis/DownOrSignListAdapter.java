/*
 * Adapts a list of maps to rows of the details_down_or_sign_simple_list_item layout, copying the
 * detailsNum, detailsUser, detailsStatus and detailsTime values into four text views. The row
 * count is taken from the list size when the adapter is built. Items added or removed later are
 * not counted until a new adapter is made.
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

public final class DownOrSignListAdapter extends BaseAdapter {
	  private Context context = null;
	  private LayoutInflater inflater = null;
	  private List items = new ArrayList();
	  int count;
	  public DownOrSignListAdapter(Context context, List detailsItems) {
	    this.context = context;
	    this.items = detailsItems;
	    this.count = detailsItems.size();
	    inflater = LayoutInflater.from(context);
	  }
	 
	  @Override
	  public int getCount() {
	    return count;
	  }
	 
	  @Override
	  public Object getItem(int position) {
	    return items.get(position);
	  }
	 
	  @Override
	  public long getItemId(int position) {
	    return position;
	  }
	 
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		  
		ResultViewHolder holder = new ResultViewHolder();
		
	    // A recycled row view is reused, and a new one is inflated only when none is passed in.
	    if(convertView == null){
	      convertView = inflater.inflate(R.layout.details_down_or_sign_simple_list_item, null);
	    }
	    
	    holder.titleView = (TextView)convertView.findViewById(R.id.detailsNum);
	    holder.valueView = (TextView)convertView.findViewById(R.id.detailsUser);
	    holder.statusView = (TextView)convertView.findViewById(R.id.detailsStatus);
	    holder.detailView = (TextView)convertView.findViewById(R.id.detailsTime);
	    
	    // A fresh holder is built and set as the tag on every call, and the four views are looked
	    // up again each time.
	    convertView.setTag(holder);
	    
	    Map toMap = (Map) items.get(position);
	    if (toMap != null) {
	    	holder.titleView.setText((String)toMap.get("detailsNum"));
            holder.valueView.setText((String)toMap.get("detailsUser"));
            holder.statusView.setText((String)toMap.get("detailsStatus"));
            holder.detailView.setText((String)toMap.get("detailsTime"));
	    }
	    
	    return convertView; 
	  }
	}
