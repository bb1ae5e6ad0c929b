/*
 * Opens a PDF from the local list when a row is tapped. It reads the row's "PDFPath", turns it
 * into a file URI, builds the viewer intent with AppUtils.createPdfIntent, sets module "16" and an
 * empty docId, and starts it.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import org.melrodex.pdfdroid.analysis.AppUtils;

/**
 * 本地PDF列表项点击监听器
 * 点击打开PDF文件
 */
final class PdfItemClickListener implements AdapterView.OnItemClickListener {

	final localPdfListActivity activity;

	PdfItemClickListener(localPdfListActivity a) {
		this.activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String filePath = this.activity.pdfList.get(position).get("PDFPath").toString();
		Uri pdfUri = Uri.parse("file://" + filePath);
		Intent viewIntent = AppUtils.createPdfIntent(pdfUri, this.activity);
		viewIntent.putExtra("module", "16");
		viewIntent.putExtra("docId", "");
		this.activity.startActivity(viewIntent);
	}
}
