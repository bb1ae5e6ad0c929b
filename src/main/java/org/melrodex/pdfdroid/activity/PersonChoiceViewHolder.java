/*
 * Holds the two text views and the checkbox that PersonChoiceAdapter looks up for each row.
 */
package org.melrodex.pdfdroid.activity;

import android.widget.CheckBox;
import android.widget.TextView;

public final class PersonChoiceViewHolder {
	public TextView idView;
	public TextView titleView;
	public CheckBox checkBox;
}
