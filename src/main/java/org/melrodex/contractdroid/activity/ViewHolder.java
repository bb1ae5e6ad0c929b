/*
 * Groups one list row's checkbox, image and three text views in public fields, with no logic.
 */
package org.melrodex.contractdroid.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	
	/**
	 * Checkbox of the row.
	 */
	public CheckBox item_cb;
	/**列表项图片*/
	public ImageView img;
	/**标题*/
	public TextView title;
	/**状态信息*/
	public TextView info;
	/**时间*/
	public TextView time;
}
