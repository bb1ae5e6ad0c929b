/*
 * Main-thread receiver for what the print worker in PDFPrintMainActivity posts. Error codes go to
 * showMessage. Code 4 carries the printer list XML read over the socket; it is parsed into
 * PrinterInfo entries and shown as a single-choice dialog. The dialog's confirm button stores the
 * chosen code back on the activity, where the waiting worker picks it up.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.pdfprint.model.PrintResponse;
import org.melrodex.pdfdroid.pdfprint.model.PrinterInfo;

/**
 * Runs on the main thread and shows what the socket worker posts; codes 1, 2, 3, 5 and 6 show the
 * "ex" text in a dialog.
 */
final class MainHandler extends Handler {
	MainHandler(PDFPrintMainActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle data1 = msg.getData();
			String msg1 = data1.getString("ex");
			// Code 1 comes from connect when the socket cannot be opened, and only this text gets
			// a fixed prefix.
			activity.showMessage("连接打印机异常：" + msg1);
			break;
		case 2:
			Bundle data2 = msg.getData();
			String msg2 = data2.getString("ex");
			activity.showMessage(msg2);
			break;
		case 3:
			Bundle data3 = msg.getData();
			String msg3 = data3.getString("ex");
			activity.showMessage(msg3);
			break;
		case 4:
			Bundle data = msg.getData();
			String printXml = data.getString("printXml");
			// An empty or missing payload means the worker assembled nothing, and it ends in a
			// toast instead of a dialog.
			if (printXml != null && !"".equals(printXml)) {
				// CRLF sequences inside the received text are removed and the ends trimmed before
				// parsing.
				printXml = printXml.replace(activity.lineSeparator, "").trim();
				PrintResponse rep = ContractXmlParser.parsePrinters(printXml);
				ArrayList printers = rep.getPrinters();
				if (printers.size() > 0) {
					// Names are kept in the same order as printers, so a dialog index picks the
					// matching PrinterInfo in PrinterConfirmListener.
					String[] foods = new String[printers.size()];
					for (int i = 0; i < printers.size(); i++) {
						PrinterInfo p = (PrinterInfo) printers.get(i);
						foods[i] = p.getName();
					}
					AlertDialog.Builder ad = new AlertDialog.Builder(activity);
					ad.setTitle("打印机列表");
					// The activity's printers field is reset to an empty list here; the confirm
					// listener reads the local list it is given, not this field.
					activity.printers = new ArrayList();
					// With -1 no row starts selected; PrinterSelectListener stores each tap in
					// selectedIndex, which otherwise keeps its old value (0 on first use).
					ad.setSingleChoiceItems(foods, -1, new PrinterSelectListener(
							activity));
					ad.setPositiveButton("确认", new PrinterConfirmListener(
							activity, foods, printers));
					ad.setNegativeButton("取消", new CancelClickListener(activity));
					ad.create();
					ad.show();
				} else {
					activity.showToast("无法找到你要查找的数据");
				}
			} else {
				activity.showToast("从服务器获取数据失败");
			}
			break;
		case 5:
			Bundle data5 = msg.getData();
			String msg5 = data5.getString("ex");
			activity.showMessage(msg5);
			break;
		case 6:
			Bundle data6 = msg.getData();
			String msg6 = data6.getString("ex");
			activity.showMessage(msg6);
			break;
		}
	}

	final PDFPrintMainActivity activity;
}
