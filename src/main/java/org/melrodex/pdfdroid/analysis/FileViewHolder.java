/*
 * Holds the two text views of one file-list row so FileListAdapter can fill them.
 */
package org.melrodex.pdfdroid.analysis;

import android.widget.TextView;

public final class FileViewHolder {
	public TextView title;
	public TextView fileName;
}
