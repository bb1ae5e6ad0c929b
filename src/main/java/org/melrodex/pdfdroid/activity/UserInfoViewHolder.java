/*
 * Public fields for one user row's views; UserInfoAdapter fills only image and title.
 */
package org.melrodex.pdfdroid.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class UserInfoViewHolder
{
	 public ImageView image;
	 public TextView title;
	 public TextView subtitle;
	 public TextView detail;
	 
}
