/*
 * Feeds MainFileExpandActivity.pdfList into a list view, one row per map. The count, the items and
 * the row contents all read that shared list directly, so a change to it shows only after
 * notifyDataSetChanged, which FileListHandler calls after a removal.
 */
package com.dratetro.azt.asignon;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.melrodex.pdfdroid.activity.UserInfoViewHolder;

/**
 * 已下载的pdf列表数据适配器
 */
final class FileListAdapter
        extends BaseAdapter
{

    final MainFileExpandActivity activity;

    FileListAdapter(MainFileExpandActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.pdfList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return activity.pdfList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused, but on every call the holder is rebuilt and the child views
        // are looked up again, and the new holder replaces any earlier tag.
        View view = convertView;
        UserInfoViewHolder holder = new UserInfoViewHolder();
        if (view == null) {
            LayoutInflater factoryPdf = activity.getLayoutInflater();
            view = factoryPdf.inflate(R.layout.list_item_sliding_parent, null);
        }
        holder.image = (ImageView) view.findViewById(R.id.img);
        holder.title = (TextView) view.findViewById(R.id.maintitle);
        holder.subtitle = (TextView) view.findViewById(R.id.info);
        view.setTag(holder);
        Map<String, Object> curMap = activity.pdfList
                .get(position);
        // A null entry leaves the row showing whatever a recycled view last held.
        if (curMap != null) {
            // Each map must carry a Drawable under img and Strings under title and info, or the
            // casts fail.
            holder.image
                    .setBackgroundDrawable((Drawable) curMap.get("img"));
            holder.title.setText((String) curMap.get("title"));
            holder.subtitle.setText((String) curMap.get("info"));
        }
        return view;
    }
}
