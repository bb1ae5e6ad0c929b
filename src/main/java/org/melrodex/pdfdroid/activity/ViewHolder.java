/*
 * Groups a list row's title, info, image, time and checkbox views so an adapter can keep them with
 * the row.
 */
package org.melrodex.pdfdroid.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {  
       public TextView title;  
       public TextView info;  
       public ImageView img;
       public TextView time;
        
       public CheckBox item_cb; 
}
