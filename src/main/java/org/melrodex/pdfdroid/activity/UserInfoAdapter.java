/*
 * Adapter that shows one row per map in the given list, taking each row's image from the img key
 * and its text from the title key.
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

public final class UserInfoAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List items;
    /**
     * count is fixed at construction, so rows later added to or removed from the list are not
     * reflected until a new adapter is made.
     */
    int count;

    public UserInfoAdapter(Context context, List list)
    {
        this.context = null;
        inflater = null;
        items = new ArrayList<Map<String,Object>>();
        this.context = context;
        items = list;
        count = items.size();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        return count;
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        UserInfoViewHolder holder = new UserInfoViewHolder();
        // A recycled convertView is reused, but a new holder is built and its views looked up
        // again on every call.
        if(convertView == null)
            convertView = inflater.inflate(R.layout.user_info_simple_list_item, null);
        holder.image = (ImageView)convertView.findViewById(R.id.img);
        holder.title = (TextView)convertView.findViewById(R.id.usertitle);
        convertView.setTag(holder);
        
        Map item = (Map)items.get(position);
        // A null map leaves a recycled row's previous image and title in place.
        if(item != null)
        {
            holder.image.setBackgroundDrawable((Drawable)item.get("img"));
            holder.title.setText((String)item.get("title"));
        }
        return convertView;
    }
}
