/*
 * Lists every PDF found under external storage and opens a chosen one in ViewerActivity. On a
 * fresh start, onCreate shows a loading dialog and runs ScanFilesTask on its own thread; that
 * thread fills fileList through scanPdfFiles and then posts what=1 to handler, whose
 * FileListHandler calls refreshList on the UI thread. A finished list survives recreation through
 * the saved instance state. Login and certificate fields are filled by onActivityResult and
 * forwarded when a file is opened.
 */
package org.melrodex.testbutton;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.ViewerActivity;

public class PDFFileListActivity extends Activity {

	float scale = 0;
	private static String preferenceName = "preferenceTest";
	SharedPreferences prefs = null;

	TextView titleView;
	ListView listView;

	// 签署服务器地址，取自设置（"urlSign"）
	String signUrl;

	/**
	 * Holds the absolute paths of found PDFs. Once the scan has finished it is saved and restored
	 * under "listData" so recreation skips the rescan.
	 */
	private ArrayList fileList = new ArrayList();

	private Thread scanThread;

	boolean loggedIn = false;
	String loginName;
	String userId = null;

	String signCertPath;
	String signCertPassword;
	
	ProgressDialog loadingDialog;
	/**
	 * External storage root with a trailing slash, evaluated when the activity object is built;
	 * the scan starts here.
	 */
	String rootPath = Environment.getExternalStorageDirectory() + "/";

	Handler handler = new FileListHandler(this);
	AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(this);

	/**
	 * Builds one row map per path: "img" is the 1-based position, "title" the text after the last
	 * slash and "info" the full path. For "/sdcard/docs/a.pdf" at index 0 the row is img 1 with
	 * title "a.pdf". A path with no slash keeps the whole string as its title.
	 */
	private static ArrayList buildListData(ArrayList fileList) {

		ArrayList data = new ArrayList();
		for (int i = 0; i < fileList.size(); i++) {

			Map map = new HashMap();
			String fileName = fileList.get(i).toString();
			String title = fileName.substring(
					fileName.lastIndexOf("/") + 1, fileName.length());
			
			map.put("img", i + 1);
			map.put("title", title);
			map.put("info", fileName);

			data.add(map);
		}

		return data;
	}

	/**
	 * Depth-first walk that appends each file whose text after the last dot, lowercased, equals
	 * "pdf", so "Report.PDF" counts. A null listFiles result, for unreadable or non-directory
	 * input, is skipped. Both branches return true, so the caller always sees true. It runs on the
	 * scan thread and appends without clearing.
	 */
	boolean scanPdfFiles(File file) {

		File[] list = file.listFiles();
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				if (list[i].isDirectory()) {
					scanPdfFiles(list[i]);
				} else {
					boolean isPdf = false;
					String filepath = list[i].getAbsolutePath();
					String fileType = filepath.substring(
							filepath.lastIndexOf(".") + 1, filepath.length())
							.toLowerCase();
					if (fileType.equals("pdf")) {
						isPdf = true;
					}
					if (isPdf == true) {
						fileList.add(list[i].getAbsolutePath());
					}
				}
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Builds a new adapter from the whole fileList on each call; the from keys and the to view ids
	 * pair up by position.
	 */
	final void refreshList() {
		SimpleAdapter mSchedule = new SimpleAdapter(
				this,
				buildListData(fileList),
				R.layout.my_simple_list_item,
				new String[] { "img", "title", "info" },
				new int[] { R.id.img, R.id.title, R.id.info });

		this.listView.setAdapter(mSchedule);
		this.listView.setOnItemClickListener(this.itemClickListener);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.native_file_list);

		prefs = getSharedPreferences(preferenceName, 0);
		signUrl = AppUtils.getSignUrl(prefs);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;

		// Example: a 720 px wide screen gives 2.25, so the title size is (int)(8 * 3.25) = 26; any
		// width under 640 px is raised to scale 2, giving 24.
		scale = ScreenSize.width / 320f;
		if (scale < 2) {
			scale = 2f;
		}

		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setTextSize((int) (8 * (scale + 1)));

		listView = (ListView) this.findViewById(R.id.FileFlowListView);

		if (bundle != null && bundle.containsKey("listData")) {

			fileList = bundle.getStringArrayList("listData");
			refreshList();

		} else {
			// Switched to cancelable after creation; cancelling only hides the dialog, because the
			// scan keeps running and the list still appears when it posts.
			loadingDialog = ProgressDialog.show(this, "正在加载本地文件",
					"请等待...", true, false);
			loadingDialog.setCancelable(true);

			scanThread = new Thread(new ScanFilesTask(this));
			scanThread.start();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves only when no scan is running, so a recreated activity gets either a complete list
		// or a fresh scan.
		if (scanThread == null || !scanThread.isAlive()) {
			outState.putStringArrayList("listData", fileList);
		}
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Builds a VIEW intent for the file's Uri, aimed explicitly at ViewerActivity, and starts it
	 * from the ex context. The ip parameter is sent as "userId" and drawValue as "path".
	 */
	public final void openViewer(Context ex, String signUrl, String filePath,
			String name, String ip, boolean logined, String certPath,
			String password, String drawValue) {
		Uri uri = Uri.fromFile(new File(filePath));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClass(this, ViewerActivity.class);

		intent.putExtra("conUrl", signUrl);
		intent.putExtra("module", "");
		intent.putExtra("loginname", name);
		intent.putExtra("pfxFilePath", certPath);
		intent.putExtra("path", drawValue);
		intent.putExtra("userId", ip);
		intent.putExtra("isLogin", logined);
		intent.putExtra("certPassword", password);

		ex.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Dispatches on resultCode, not requestCode. loggedIn is always overwritten and becomes
		// false when its key is absent. Each string field is replaced only by a non-empty value
		// and otherwise keeps its previous one.
		switch (resultCode) {
		case 1:
			Bundle bundle = data.getExtras();
			String loginname = bundle.getString("loginname");
			String ip = bundle.getString("userId");
			this.loggedIn = bundle.getBoolean("isLogin");

			String certPath = bundle.getString("singCertPath");

			String certPassword = bundle.getString("singCertPassword");

			String urlSign = bundle.getString("urlSign");

			if (loginname != null && !"".equals(loginname)) {
				this.loginName = loginname;
			}

			if (ip != null && !"".equals(ip)) {
				this.userId = ip;
			}

			if (certPassword != null && !"".equals(certPassword)) {
				this.signCertPassword = certPassword;
			}

			if (certPath != null && !"".equals(certPath)) {
				this.signCertPath = certPath;
			}

			if (urlSign != null && !"".equals(urlSign)) {
				this.signUrl = urlSign;
			}

			break;
		default:
			break;
		}
	}
}
