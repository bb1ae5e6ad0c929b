/*
 * Holds the icon and title views of one gallery item, plus the adapter that created it.
 */
package com.dratetro.systemGetApp;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    ImageView icon;

    TextView title;
    
    final AppGalleryAdapter adapter;
    
    ViewHolder(AppGalleryAdapter adapter)
    {
        this.adapter = adapter;
    }
}
