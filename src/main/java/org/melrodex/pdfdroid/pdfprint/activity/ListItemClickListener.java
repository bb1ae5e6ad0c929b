/*
 * Item-click listener that PDFPrintListActivity attaches to its printer list; onItemClick has an
 * empty body, so a tap runs no code here.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	ListItemClickListener(PDFPrintListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {

	}

	final PDFPrintListActivity activity;
}
