/*
 * Holds references to four detail TextViews: user, time, number and status.
 */
package org.melrodex.pdfdroid.analysis;

import android.widget.TextView;

public class ViewHolder {
	
	public TextView detailsUser;
	public TextView detailsTime;
	public TextView detailsNum;
	public TextView detailsStatus;

}
