/*
 * Shows the details of one contract, parsed from XML passed in the launching Intent, on three
 * panels: basic info, download records and sign records. onCreate reads the Intent extras, wires
 * the views and parses the XML. It then either renders through showFileInfo or posts
 * ANALYSIS_XML_ERROR to the handler. The bottom buttons call selectTab, which sets filterStatus
 * and the button colours and renders again. startRequest runs FetchContractRunnable on a new
 * thread, and handleResponse turns a server result string into handler message codes. isLogin,
 * userId and loginName are static, so every instance shares them and each onCreate overwrites
 * them.
 */
package org.melrodex.contractdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.contractdroid.model.ContractDownload;
import org.melrodex.contractdroid.model.ContractFileInfo;
import org.melrodex.contractdroid.model.ContractSignEntry;
import org.melrodex.pdfdroid.activity.Reason;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.DownOrSignListAdapter;
import org.melrodex.pdfdroid.analysis.DownOrSignSimpleAdapter;
import org.melrodex.pdfdroid.analysis.FileListAdapter;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.pdflist.ScreenSize;

/**
 * 合同流转页面
 */
public class ContractDownLoadDetailsActivity extends Activity implements OnClickListener {
	/**
	 * Message code posted in two cases: when the Intent's contract XML carries an error other than
	 * "0", and when a server reply parses with error "error". In both cases the error code goes in
	 * the bundle under "falg".
	 */
	private static final int ANALYSIS_XML_ERROR = 23;
	private Button downloadButton;
	private Button basicButton;
	private Button signButton;
	/**
	 * Chooses the visible panel: "-1" is basic, "0" is download and "1" is sign; selectTab keeps
	 * it in step with tabIndex.
	 */
	String filterStatus = "-1";
	String docId;
	private String lastError = null;
	ProgressDialog progressDialog;
	private ViewFlipper viewFlipper;
	private GestureDetector gestureDetector;

	/**
	 * 0, 1 or 2 for the basic, download and sign tabs; onClick sets it before calling selectTab.
	 */
	int tabIndex = 0;
	private static boolean isLogin = false;
	private static String userId = null;
	private static String loginName;
	// 获取屏幕密度
	float scale;

	ScrollListView basicListView;
	ScrollListView downloadListView;
	ScrollListView signListView;
	LazyScrollView basicScrollView;
	LazyScrollView downloadScrollView;
	LazyScrollView signScrollView;
	LinearLayout basicLayout;
	LinearLayout downloadLayout;
	LinearLayout signLayout;
	List items = null;

	String module;
	LinearLayout backButtonLayout;
	TextView titleView;

	private String conUrl;

	// 合同信息
	ContractFileInfo fileInfo;

	/**
	 * Receives every message code this class posts; onCreate and handleResponse both send through
	 * it.
	 */
	Handler handler = new ContractDetailsHandler(this);

	/**
	 * showFileInfo attaches this listener to the sign list only.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ContractDetailsItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contract_download_manage_details);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// Scale is relative to a 320-pixel-wide screen, with a floor of 2. A 720-pixel width gives
		// 2.25, while 480 gives 1.5, which is raised to 2. The static ScreenSize fields written
		// just above are overwritten by every onCreate.
		scale = ScreenSize.width / 320F;
		if (scale < 2F) {
			scale = 2F;
		}
		Intent intent = getIntent();
		conUrl = intent.getStringExtra("conUrl");
		String conInfoXml = intent.getStringExtra("xmlDoc");
		module = intent.getStringExtra("module");
		docId = intent.getStringExtra("docId");
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		// Defaults to true when the launching Intent has no "isLogin" extra.
		isLogin = intent.getBooleanExtra("isLogin", true);

		// 页面title，子页面标题不一样
		titleView = (TextView) findViewById(R.id.title);
		// Module values "4" to "7" pick the title; any other value, including a missing extra,
		// keeps the title from the layout.
		if ("4".equals(module)) {
			titleView.setText(getString(R.string.new_contract_info));
		} else if ("5".equals(module)) {
			titleView.setText(getString(R.string.contract_sign_info));
		} else if ("6".equals(module)) {
			titleView.setText(getString(R.string.contract_download_info));
		} else if ("7".equals(module)) {
			titleView.setText(getString(R.string.contract_flow_info));
		}
		backButtonLayout = (LinearLayout) findViewById(R.id.backButton);
		backButtonLayout.setOnClickListener(this);
		basicButton = (Button) findViewById(R.id.contarct_basic_bottom);
		basicButton.setOnClickListener(this);
		downloadButton = (Button) findViewById(R.id.contarct_download_bottom);
		downloadButton.setOnClickListener(this);
		signButton = (Button) findViewById(R.id.contarct_sign_bottom);
		signButton.setOnClickListener(this);

		// One detector is shared by all three scroll views, so a gesture on any panel reaches the
		// same ContractDetailsGestureListener.
		gestureDetector = new GestureDetector(this, new ContractDetailsGestureListener(this));
		viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper1);

		basicLayout = (LinearLayout) findViewById(R.id.file_details_list_date_LinearLayout);
		downloadLayout = (LinearLayout) findViewById(R.id.file_download_list_date_LinearLayout);
		signLayout = (LinearLayout) findViewById(R.id.file_sign_list_date_LinearLayout);

		basicListView = (ScrollListView) findViewById(R.id.fileFlowBasicListView);
		downloadListView = (ScrollListView) findViewById(R.id.fileFlowDownloadListView);
		signListView = (ScrollListView) findViewById(R.id.fileFlowSignListView);
		basicScrollView = (LazyScrollView) findViewById(R.id.fileFlowBasicScrollView);
		basicScrollView.setGestureDetector(gestureDetector);
		downloadScrollView = (LazyScrollView) findViewById(R.id.fileFlowDownloadScrollView);
		downloadScrollView.setGestureDetector(gestureDetector);
		signScrollView = (LazyScrollView) findViewById(R.id.fileFlowSignScrollView);
		signScrollView.setGestureDetector(gestureDetector);

		// Parsing must follow the view lookups, because showFileInfo uses them. Only error "0"
		// renders here; otherwise the lists stay empty until a tab press calls showFileInfo with
		// the same fileInfo.
		fileInfo = ContractXmlParser.parseContractInfo(conInfoXml);
		String errCode = fileInfo.getError();
		if ("0".equals(errCode)) {
			showFileInfo(filterStatus, fileInfo);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = ANALYSIS_XML_ERROR;
			Bundle data = new Bundle();
			// Uses the same "falg" key as handleResponse, so the handler reads the error from one
			// place.
			data.putString("falg", errCode);
			msg.setData(data);
			handler.sendMessage(msg);
		}

	}

	/**
	 * Rebuilds the adapters of all three panels on every call; only the visibility depends on
	 * filterStatus. An unrecognised filterStatus leaves the visibility unchanged.
	 */
	private void showFileInfo(String filterStatus, ContractFileInfo fi) {
		
		if ("-1".equals(filterStatus)) {
			basicLayout.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.GONE);
		} else if ("0".equals(filterStatus)) {
			basicLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.VISIBLE);
			signLayout.setVisibility(View.GONE);
		} else if ("1".equals(filterStatus)) {
			basicLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.VISIBLE);
		}

		TextView fdsTextView = (TextView) findViewById(R.id.downloadFileDetailsbasic);
		fdsTextView.setText(getString(R.string.contract_basic_info));
		List list = new ArrayList();

		Map map;
		// Builds four fixed rows in order: name, creator, end time (shown under the creation-time
		// label) and status.
		for (int i = 0; i < 4; i++) {
			map = new HashMap();
			if (i == 0) {
				map.put("title", getString(R.string.contractInfo_file_name));
				map.put("fileName", fi.getName());
			}else if (i == 1) {
				map.put("title", getString(R.string.contractInfo_founder));
				map.put("fileName", fi.getCreator());
			}else if (i == 2) {
				map.put("title", getString(R.string.contractInfo_file_found_time));
				map.put("fileName", fi.getEndTime());
			}else if (i == 3) {
				map.put("title", getString(R.string.contractInfo_file_status));
				String statusStr = "";
				// Status codes "0" to "2" map to file_status_0 to file_status_2, and "3" to "6"
				// map to file_status_4 to file_status_7. Any other code, including null, shows
				// empty text.
				if ("0".equals(fi.getStatus())) {
					statusStr = getString(R.string.file_status_0);
				} else if ("1".equals(fi.getStatus())) {
					statusStr = getString(R.string.file_status_1);
				} else if ("2".equals(fi.getStatus())) {
					statusStr = getString(R.string.file_status_2);
				} else if ("3".equals(fi.getStatus())) {
					statusStr = getString(R.string.file_status_4);
				} else if ("4".equals(fi.getStatus())) {
					statusStr = getString(R.string.file_status_5);
				} else if ("5".equals(fi.getStatus())) {
					statusStr = getString(R.string.file_status_6);
				} else if ("6".equals(fi.getStatus())) {
					statusStr = getString(R.string.file_status_7);
				}
				map.put("fileName", statusStr);
			}
			list.add(map);
		}
		// Clears the old child views before setting a new adapter, since every tab switch calls
		// this method again.
		basicListView.removeAllViewsInLayout();
		FileListAdapter pdfListViewAdapter = new FileListAdapter(ContractDownLoadDetailsActivity.this, list);
		basicListView.setAdapter(pdfListViewAdapter);
		
		TextView fdiTextView = (TextView) findViewById(R.id.downloadFileDetailsNum);
		fdiTextView.setText(getString(R.string.contractInfo_down_serial_number));
		
		TextView fduTextView = (TextView) findViewById(R.id.downloadFileDetailsUser);
		fduTextView.setText(getString(R.string.contractInfo_down_founder));
		
		TextView fdstTextView = (TextView) findViewById(R.id.downloadFileDetailsStatus);
		fdstTextView.setText(getString(R.string.contractInfo_down_status));
		
		TextView fdtTextView = (TextView) findViewById(R.id.downloadFileDetailsTime);
		fdtTextView.setText(getString(R.string.contractInfo_down_found_time));
		ArrayList downloadList = fi.getDownloadList();
		// A null list from the parser is replaced by an empty one, so the builder loops zero times
		// and the panel shows no rows.
		if (downloadList == null) {
			downloadList = new ArrayList();
		}
		List downloadItems = buildDownloadItems(downloadList);

		downloadListView.removeAllViewsInLayout();
		DownOrSignListAdapter downListViewAdapter = new DownOrSignListAdapter(ContractDownLoadDetailsActivity.this, downloadItems);
		downloadListView.setAdapter(downListViewAdapter);
		
		TextView fsiTextView = (TextView) findViewById(R.id.signFileDetailsNum);
		fsiTextView.setText(getString(R.string.contractInfo_sign_serial_number));
		
		TextView fsuTextView = (TextView) findViewById(R.id.signFileDetailsUser);
		fsuTextView.setText(getString(R.string.contractInfo_sign_founder));
		
		TextView fsstTextView = (TextView) findViewById(R.id.signFileDetailsStatus);
		fsstTextView.setText(getString(R.string.contractInfo_sign_status));
		
		TextView fstTextView = (TextView) findViewById(R.id.signFileDetailsTime);
		fstTextView.setText(getString(R.string.contractInfo_sign_found_time));
		ArrayList signList = fi.getSignList();
		if (signList == null) {
			signList = new ArrayList();
		}
		List signItems = buildSignItems(signList);
		signListView.removeAllViewsInLayout();
		DownOrSignSimpleAdapter signListViewAdapter = new DownOrSignSimpleAdapter(ContractDownLoadDetailsActivity.this, signItems);
		signListView.setAdapter(signListViewAdapter);
		// The sign list is the only list that gets an item click listener.
		signListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 在后台线程中执行请求
	 */
	static void startRequest(ContractDownLoadDetailsActivity activity, String param) {
		// Each call starts a new thread and keeps no reference to it, so nothing here can stop or
		// join the request.
		new Thread(new FetchContractRunnable(activity, param)).start();
	}

	/**
	 * Builds one row map per download entry, numbered from 1; three entries give "1", "2" and "3".
	 * Each element is cast to ContractDownload, so any other type throws ClassCastException.
	 */
	private List buildDownloadItems(ArrayList downloadList) {

		List items = new ArrayList();

		for (int i = 0; i < downloadList.size(); i++) {
			Map map = new HashMap();
			map.put("detailsNum", String.valueOf(i + 1));
			map.put("detailsUser", ((ContractDownload) downloadList.get(i)).getContSign());
			String down = ((ContractDownload) downloadList.get(i)).getDownloadStatus();
			String status = "";
			// Only codes "0" and "1" get text; any other code, including null, leaves the status
			// blank.
			if ("0".equals(down)) {
				status = getString(R.string.main_news);
			} else if ("1".equals(down)) {
				status = getString(R.string.main_my_info);
			}
			map.put("detailsStatus", status);
			map.put("detailsTime", ((ContractDownload) downloadList.get(i)).getDownloadTime());

			items.add(map);
		}
		return items;
	}

	/**
	 * Works like buildDownloadItems, but for ContractSignEntry elements, and also stores the raw
	 * sign code under "status" next to the display text.
	 */
	private List buildSignItems(ArrayList signList) {

		List items = new ArrayList();

		for (int i = 0; i < signList.size(); i++) {
			Map map = new HashMap();
			map.put("detailsNum", String.valueOf(i + 1));
			map.put("detailsUser", ((ContractSignEntry) signList.get(i)).getContSign());
			String sign = ((ContractSignEntry) signList.get(i)).getSignStatus();
			String status = "";
			// Codes "0", "1" and "3" get text; "2" and any other code show blank.
			if ("0".equals(sign)) {
				status = getString(R.string.contractInfo_not_sign);
			} else if ("1".equals(sign)) {
				status = getString(R.string.contractInfo_already_sign);
			} else if ("3".equals(sign)) {
				status = getString(R.string.contractInfo_refuse_sign);
			}
			map.put("status", sign);
			map.put("detailsStatus", status);
			map.put("detailsTime", ((ContractSignEntry) signList.get(i)).getSignTime());
			items.add(map);
		}
		return items;
	}

	/**
	 * 根据服务器返回结果向handler发送对应消息
	 */
	static void handleResponse(ContractDownLoadDetailsActivity activity, String result) {
		// Can run off the UI thread, because it only sends messages through the handler. "1" posts
		// 9, "4" posts 24 and "TIMEOUT" posts 3. A null result posts nothing.
		Message msg = activity.handler.obtainMessage();
		if ("1".equals(result)) {
			msg.what = 9;
			activity.handler.sendMessage(msg);
		} else if ("4".equals(result)) {
			msg.what = 24;
			activity.handler.sendMessage(msg);
		} else if ("TIMEOUT".equals(result)) {
			msg.what = 3;
			activity.handler.sendMessage(msg);
		} else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			Message resultMsg = activity.handler.obtainMessage();
			Bundle data = new Bundle();
			// Any other result is parsed as a Reason. Error "0" posts 1 with the file reason under
			// "falg". Error "error" posts ANALYSIS_XML_ERROR with the code. Any other code posts 8
			// with no data.
			Reason pair = ContractXmlParser.parseOutlinePair(result);
			String code = pair.getError();
			if ("0".equals(code)) {
				String errInfo = pair.getFileReason();
				resultMsg.what = 1;
				data.putString("falg", errInfo);
				resultMsg.setData(data);
				activity.handler.sendMessage(resultMsg);
			} else if (!"error".equals(code)) {
				resultMsg.what = 8;
				activity.handler.sendMessage(resultMsg);
			} else {
				resultMsg.what = ANALYSIS_XML_ERROR;
				data.putString("falg", code);
				resultMsg.setData(data);
				activity.handler.sendMessage(resultMsg);
			}
		}
	}

	/**
	 * The selected button gets white text (#FFFFFFFF) and the others light blue (#FFb6d7fe). An
	 * index outside 0 to 2 changes nothing and does not re-render.
	 */
	final void selectTab(int tabIndex) {
		if (tabIndex == 0) {
			basicButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			downloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			signButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			filterStatus = "-1";
			showFileInfo(filterStatus, fileInfo);
		} else if (tabIndex == 1) {
			basicButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			signButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			filterStatus="0";
			showFileInfo(filterStatus, fileInfo);
		} else if (tabIndex == 2) {
			basicButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			downloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			signButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			filterStatus="1";
			showFileInfo(filterStatus, fileInfo);
		}

	}

	/**
	 * 拒绝原因对话框
	 */
	public final void showRefuseDialog(String toUser) {
		// Shows toUser as the message. The positive button goes to ContractDetailsCancelListener
		// and the negative button to ContractDetailsCloseListener, both built with this activity.
		android.app.AlertDialog.Builder ab = new AlertDialog.Builder(ContractDownLoadDetailsActivity.this);
		ab.setTitle(getString(R.string.select_refuseSign_cause));
		ab.setMessage(toUser);
		ab.setPositiveButton(getString(R.string.ok), new ContractDetailsCancelListener(this));
		ab.setNegativeButton(getString(R.string.cancel), new ContractDetailsCloseListener(this));
		ab.create();
		ab.show();
	}

	@Override
	public void onClick(View view) {
		// Back finishes the activity; each tab button records its index in tabIndex before
		// re-rendering through selectTab.
		switch (view.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.contarct_basic_bottom:
			tabIndex = 0;
			selectTab(tabIndex);
			break;
		case R.id.contarct_download_bottom:
			tabIndex = 1;
			selectTab(tabIndex);
			break;
		case R.id.contarct_sign_bottom:
			tabIndex = 2;
			selectTab(tabIndex);
			break;
		default:
			break;
		}

	}


}
