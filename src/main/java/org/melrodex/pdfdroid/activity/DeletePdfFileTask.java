/*
 * Deletes the file whose path sits under "PDFPath" in the activity's menu item at this position,
 * then reports the outcome with sendPositionMessage: 0 on success, 1 on failure.
 */
package org.melrodex.pdfdroid.activity;

import java.io.File;
import java.util.Map;

final class DeletePdfFileTask implements Runnable {
	final MainFunctionActivity activity;

	DeletePdfFileTask(MainFunctionActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	private final int position;

	public final void run() {

		Object tag = ((Map)activity.menuItems.get(position)).get("PDFPath");
		File file = new File(tag.toString());
		// When the path is not an existing regular file, no message is sent at all.
		if (file.isFile() && file.exists()) {
			if (file.delete()) {
				activity.sendPositionMessage(0, position);
			} else {
				activity.sendPositionMessage(1, position);
			}
		}
	}
}
