/*
 * Turns a list of AppInfo entries into gallery item views. It is a plain class, not an Android
 * adapter: callers ask it for the count, an item, or a view for a position. Each view is inflated
 * fresh, filled with the app's icon and label, and tagged with a new ViewHolder.
 */
package com.dratetro.systemGetApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

/**
 * 配置APP列表属性
 */
public final class AppGalleryAdapter
{
    /**
     * A raw list: getItem returns elements untyped and getView casts them to AppInfo, so each
     * element must be an AppInfo.
     */
    private ArrayList items;

    private Context context;

    private LayoutInflater inflater;

    public AppGalleryAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public View getView(int position, ViewGroup parent)
    {
        ViewHolder viewHolder = new ViewHolder(this);
        // Inflating with attachToRoot false gives the layout params of parent without adding the
        // view to it.
        View convertView = inflater.inflate(
                R.layout.activity_index_gallery_item, parent, false);
        viewHolder.icon = (ImageView) convertView
                .findViewById(R.id.id_index_gallery_item_image);
        viewHolder.title = (TextView) convertView
                .findViewById(R.id.id_index_gallery_item_text);
        convertView.setTag(viewHolder);
        viewHolder.icon.setBackgroundDrawable(((AppInfo) items.get(position)).icon);
        viewHolder.title.setText(((AppInfo) items.get(position)).label);
        return convertView;
    }

}
