/*
 * Settings screen for the print service address and port. onCreate sizes text from the screen
 * width and fills the two fields from the preferences file that PDFPrintMainActivity also reads.
 * It wires the scan, save and test buttons to FinishClickListener, SaveSettingsClickListener and
 * PrintClickListener. testConnection opens and closes a socket to check the service can be
 * reached, posting message 1 to PrintErrorHandler on failure.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.io.IOException;
import java.net.Socket;

import org.melrodex.pdfdroid.pdflist.ScreenSize;

/**
 * 设置打印机IP和端口的界面
 */
public class PDFPrintSetActivity extends Activity {

	private String loginName;
	private String userId;

	SharedPreferences prefs = null;

	float scale;

	TextView titleView;

	private TextView printIpLabel;
	EditText printIpEdit;
	private TextView printPortLabel;
	EditText printPortEdit;

	private Button scanButton;
	private Button saveButton;

	View.OnClickListener scanClickListener = new FinishClickListener(this);
	View.OnClickListener actionClickListener = new PrintClickListener(this);
	View.OnClickListener saveClickListener = new SaveSettingsClickListener(this);

	Handler handler = new PrintErrorHandler(this);

	/**
	 * Dialog titled notification whose ok button runs ConfirmDialogListener; showMessage differs
	 * by having no title and using CancelDialogListener.
	 */
	public final void showNotification(String message) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("notification").setMessage(message)
				.setPositiveButton("ok", new ConfirmDialogListener(this))
				.show();
	}

	/**
	 * On success it shows a dialog before closing the socket; any IOException, from connecting or
	 * from closing, becomes message 1 on handler.
	 */
	public final void testConnection(String ip, int port) {
		Socket socket;
		try {
			// The constructor blocks until the connection succeeds or throws.
			socket = new Socket(ip, port);
			if (socket.isConnected() == true) {
				showMessage("连接打印机成功");
			}
			socket.close();
		} catch (IOException e) {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			Bundle data = new Bundle();
			data.putString("ex", e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	public final void showMessage(String message) {

		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg
				.setMessage(message)
				.setPositiveButton("ok", new CancelDialogListener(this))
				.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pdf_print_set);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ScreenSize.width = metrics.widthPixels;
		ScreenSize.height = metrics.heightPixels;

		// 基准是320pixels
		float scaleWidth = ScreenSize.width / 320f;
		// For a 1080 px wide screen this is 3.375, giving a title size of (1 + 3.375) * 8 = 35 and
		// a label size of 8 * 3.375 = 27.
		scale = scaleWidth;
		if (scale < 2) {
			scale = 2;
		}

		titleView = (TextView) findViewById(R.id.title);
		titleView.setTextSize((int) ((1 + scale) * 8));

		Intent intent = getIntent();
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");

		// Same file and ipPrint and portPrint keys that PDFPrintMainActivity reads; both values
		// are read as strings.
		prefs = getSharedPreferences("preferenceSetPrintIPAndPort",
				MODE_PRIVATE);

		printIpLabel = (TextView) findViewById(R.id.printIpTextView);
		// Labels use 8 * scale, so they stay 8 units smaller than the title's (1 + scale) * 8.
		printIpLabel.setTextSize((int) (8 * scale));

		printIpEdit = (EditText) findViewById(R.id.printIpEditText);
		String ipPrint = prefs.getString("ipPrint", null);
		// A saved value fills its field only when it is non-empty; otherwise the field stays as
		// the layout defines it.
		if (ipPrint != null && !"".equals(ipPrint)) {
			printIpEdit.setText(ipPrint);
		}

		printPortLabel = (TextView) findViewById(R.id.printPortTextView);
		printPortLabel.setTextSize((int) (8 * scale));

		printPortEdit = (EditText) findViewById(R.id.printPortEditText);
		printIpEdit = (EditText) findViewById(R.id.printIpEditText);
		String portPrint = prefs.getString("portPrint", null);
		if (portPrint != null && !"".equals(portPrint)) {
			printPortEdit.setText(portPrint);
		}

		scanButton = (Button) findViewById(R.id.scanningButton);
		// The scan button goes to FinishClickListener and the test button to PrintClickListener.
		scanButton.setOnClickListener(scanClickListener);

		saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(saveClickListener);

		findViewById(R.id.testButton).setOnClickListener(actionClickListener);
	}
}
