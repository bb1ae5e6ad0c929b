/*
 * Main-thread handler for PDFPrintListActivity that cancels any progress dialog and turns a
 * numeric result code into a centered toast. Code 23 reads a "falg" string from the message data
 * and shows a toast only for "1" or "error"; unlisted codes show nothing.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class PrintListHandler extends Handler {
	PrintListHandler(PDFPrintListActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null)
			activity.progressDialog.cancel();
		switch (msg.what) {
		case 3:
			activity.showToast("连接服务超时！！！");
			break;
		case 5:
			activity.showToast("获取数据成功");
			break;
		case 7:
			activity.showToast("访问服务的连接不正确！");
			break;
		case 8:
			activity.showToast("服务器端异常，请与管理员联系");
			break;
		case 9:
			activity.showToast("获取不到数据");
			break;
		case 10:
			activity.showToast("找不到sd卡");
			break;
		case 12:
			activity.showToast("你没有连接网络，请先联网！");
			break;
		case 23:
			Bundle data = msg.getData();
			String falg = data.getString("falg");
			if ("1".equals(falg)) {
				activity.showToast("服务器端异常 ");
			} else if ("error".equals(falg)) {
				activity.showToast("获取的数据不完整，解析数据异常");
			}
			break;
		}

	}

	final PDFPrintListActivity activity;
}
