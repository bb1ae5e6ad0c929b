/*
 * Turns a list of maps into rows of the details_simple_list_item layout, putting each map's title
 * and fileName values into the two text views held by a FileViewHolder. The count comes from the
 * list size at construction and is not updated afterward.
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

public final class FileListAdapter extends BaseAdapter {
	  private Context context = null;
	  private LayoutInflater inflater = null;
	  private List items = new ArrayList();
	  int count;
	  public FileListAdapter(Context context, List toItems) {
	    this.context = context;
	    this.items = toItems;
	    this.count = toItems.size();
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
		  
		  FileViewHolder holder = new FileViewHolder();
		  
		  // Only a missing convertView is inflated; a recycled row keeps its views, which are then
		  // looked up and filled again.
		  if (convertView == null) {
			  convertView = inflater.inflate(R.layout.details_simple_list_item, null);
		  }
		  holder.title = (TextView)convertView.findViewById(R.id.title);
		  holder.fileName = (TextView)convertView.findViewById(R.id.fileName);
		  convertView.setTag(holder);
	    
	    Map toMap = (Map) items.get(position);
	    // Values are cast to String, so a map entry of another type throws ClassCastException
	    // here.
	    if (toMap != null) {
	    	holder.title.setText((String)toMap.get("title"));
            holder.fileName.setText((String)toMap.get("fileName"));
	    }
	    
	    return convertView; 
	  }
	}
