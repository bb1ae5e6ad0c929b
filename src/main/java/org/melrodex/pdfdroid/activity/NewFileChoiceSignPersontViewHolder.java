/*
 * Holds the two text views and the check box of one signer row.
 */
package org.melrodex.pdfdroid.activity;

import android.widget.CheckBox;
import android.widget.TextView;

public class NewFileChoiceSignPersontViewHolder {
	public TextView iv;
	public TextView tv;
	public CheckBox cb;
}
