/*
 * Plain holder for one list row's checkbox and three TextViews.
 */
package org.melrodex.contractdroid.activity;

import android.widget.CheckBox;
import android.widget.TextView;

public class ContractDownloadDelectViewHolder {

	public CheckBox cb;
	public TextView tv;
	public TextView iv;
	public TextView info;

}
