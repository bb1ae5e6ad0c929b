/*
 * Shows a printer list passed in as XML through the launching Intent's "xmlDoc" extra. onCreate
 * sizes the title from the screen width, then parses the XML with ContractXmlParser. When the
 * status is "0" and printers exist, it fills a single-choice ListView; other outcomes end in a
 * centered toast. PrintListHandler turns numeric result codes into toasts for this screen.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.List;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.pdfdroid.pdfprint.model.PrintResponse;
import org.melrodex.pdfdroid.pdfprint.model.PrinterInfo;

/**
 * 获取服务器的打印机列表界面
 */
public class PDFPrintListActivity extends Activity {

	SharedPreferences prefs = null;
	ProgressDialog progressDialog;
	float scale;

	TextView titleView;
	ListView printListView;
	AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(
			this);

	Handler handler = new PrintListHandler(this);

	/**
	 * Long toast centered on screen; each outcome message of onCreate goes through here.
	 */
	void showToast(String handlerMessage) {
		Toast toast = Toast.makeText(PDFPrintListActivity.this, handlerMessage,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void showPrinters(ArrayList printers) {
		// Existing rows are cleared before the new adapter is set.
		printListView.removeAllViewsInLayout();
		ArrayList printerCodes = new ArrayList();
		List printerNames = new ArrayList();
		for (int i = 0; i < printers.size(); i++) {
			PrinterInfo p = (PrinterInfo) printers.get(i);
			printerNames.add(p.getName());
		}
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_single_choice, printerNames);
		printListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		printListView.setItemChecked(0, true);
		printListView.setAdapter(adapter);
		printListView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pdf_print_main);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen size goes into the static ScreenSize fields, which each print screen
		// overwrites in its own onCreate.
		ScreenSize.width = metrics.widthPixels;
		ScreenSize.height = metrics.heightPixels;

		// 基准是320pixels
		float scaleWidth = ScreenSize.width / 320f;
		scale = scaleWidth;
		// Floor of 2: a 480 px wide screen gives 1.5, raised to 2, while 720 px gives 2.25.
		if (scale < 2) {
			scale = 2;
		}

		titleView = (TextView) findViewById(R.id.title);
		// Title size is (1 + scale) * 8, truncated: scale 2 gives 24 and 2.25 gives 26.
		titleView.setTextSize((int) ((1 + scale) * 8));

		printListView = (ListView) findViewById(R.id.printListView);

		Intent intent = getIntent();

		String xmlDoc = intent.getStringExtra("xmlDoc");
		if (xmlDoc != null && !"".equals(xmlDoc)) {

			// The "falg" status selects the outcome: "0" shows printers or reports none, "1" and
			// "error" each show a toast, and any other value shows nothing.
			PrintResponse rep = ContractXmlParser.parsePrinters(xmlDoc);
			ArrayList printers = new ArrayList();
			String falg = rep.getStatus();
			if ("0".equals(falg)) {
				printers = rep.getPrinters();
				if (printers.size() > 0) {
					this.showPrinters(printers);
				} else {
					showToast("无法找到你要查找的数据");
				}
			} else if ("1".equals(falg)) {
				showToast("服务器端异常 ");
			} else if ("error".equals(falg)) {
				showToast("获取的数据不完整，解析数据异常");
			}
		} else {
			showToast("从服务器获取数据失败");
		}
	}

}
