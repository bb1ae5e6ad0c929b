/*
 * Adapter for the seal list. Each row shows a seal name, an image and a type label, read by
 * position from three parallel arrays supplied at construction. Rows reuse recycled views through
 * a SealViewHolder kept as the view's tag.
 */
package org.melrodex.user.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

final class SealListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    final MySealListActivity activity;

    private String[] sealNames;

    private String[] sealTypes;

    private Bitmap[] sealImages;

    public SealListAdapter(MySealListActivity activity, String[] sealNames,
                           String[] sealTypes, Bitmap[] sealImages) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.sealNames = sealNames;
        this.sealTypes = sealTypes;
        this.sealImages = sealImages;
    }

    @Override
    public final int getCount() {
        // Only sealNames sets the row count, so sealTypes and sealImages must be at least as long.
        return sealNames.length;
    }

    @Override
    public final Object getItem(int arg0) {
        // The position itself serves as both item and ID.
        return arg0;
    }

    @Override
    public final long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public final View getView(int arg0, View arg1, ViewGroup arg2) {
        SealViewHolder holder;
        // A new row is inflated and its three child views are looked up once; a recycled row takes
        // the holder from its tag instead.
        if (arg1 == null) {
            holder = new SealViewHolder(this);
            arg1 = inflater.inflate(R.layout.my_seal_list_item, null);
            holder.nameView = (TextView) arg1.findViewById(R.id.seal_name);
            holder.typeView = (TextView) arg1.findViewById(R.id.seal_type);
            holder.imageView = (ImageView) arg1.findViewById(R.id.seal_img);
            arg1.setMinimumHeight(180);
            arg1.setTag(holder);
        } else {
            holder = (SealViewHolder) arg1.getTag();
        }

        holder.nameView.setText(sealNames[arg0].toString());
        holder.imageView.setImageBitmap(sealImages[arg0]);
        // Type code "1" shows 公章, "2" shows 私章, and anything else shows 未知. Entries must be
        // non-null because equals is called on them.
        if (sealTypes[arg0].equals("1")) {
            holder.typeView.setText("公章");
        } else if (sealTypes[arg0].equals("2")) {
            holder.typeView.setText("私章");
        } else {
            holder.typeView.setText("未知");
        }

        return arg1;
    }
}
