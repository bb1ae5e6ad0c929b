/*
 * Holds a row's title and file name views for adapters reusing convertView.
 */
package org.melrodex.pdfdroid.analysis;

import android.widget.TextView;

/**
 * 这个ViewHolder定义在org.melrodex.pdfdroid.analysis包下面主要是为那些使用convertView的ListView提供优化。
 */
public class DetailsViewHolder {
   public TextView title;  
   public TextView fileName;  
}
