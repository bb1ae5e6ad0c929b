/*
 * Applies delete results on the UI thread for the local PDF list. Code 0 removes the row named by
 * the "position" extra and refreshes the adapter. Code 1 shows a failure hint. Any other code is
 * ignored.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.melrodex.ui.viewer.HintMessage;

/**
 * 本地PDF列表Handler
 * 处理删除结果消息
 */
final class LocalPdfHandler extends Handler {

	final localPdfListActivity activity;

	LocalPdfHandler(localPdfListActivity a) {
		this.activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 删除成功
		case 0:
			Bundle b = msg.getData();
			// The adapter reads pdfList directly. It must be told of the removal, or the list view
			// keeps drawing the old rows.
			this.activity.pdfList.remove(b.getInt("position"));
			this.activity.adapter.notifyDataSetChanged();
			break;
		case 1:
			HintMessage.presentation(this.activity, "删除失败");
			break;
		}
	}
}
