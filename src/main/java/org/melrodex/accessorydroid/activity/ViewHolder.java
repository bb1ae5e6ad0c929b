/*
 * Exposes one TextView and one CheckBox as public fields for callers.
 */
package org.melrodex.accessorydroid.activity;

import android.widget.CheckBox;
import android.widget.TextView;

public class ViewHolder {

	public TextView tv;

	public CheckBox cb;
}
