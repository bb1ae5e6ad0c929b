/*
 * Shows a searchable list of document flows for the user named in the launching intent, and routes
 * the actions chosen on list items. onCreate and search start a background FileFlowSignTask behind
 * a progress dialog. Worker threads report back through static helpers: handleResponse turns each
 * server reply into a Message code for the handler, and handleListResult parses list XML, updates
 * the paging fields and either replaces the list or appends to it through the adapter. The fields
 * requestType, pageIndex, pageCount, totalRecords and flowType carry state between these steps and
 * the handler. Downloaded documents are written under a fixed subdirectory and opened through
 * openFlow.
 */
package org.melrodex.pdfdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratetro.azt.asignon.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.FileAutoCompleteTextView;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.HandlerScrollListener;
import org.melrodex.pdfdroid.analysis.HandlerSuggestionListener;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.model.AddressInfo;
import org.melrodex.pdfdroid.model.BookSummary;
import org.melrodex.pdfdroid.model.DocumentPayload;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 流程管理界面类
 */
public class FileFlowManageActivity extends Activity implements View.OnClickListener {
	float scale;
	ProgressDialog progressDialog;
	TextView titleView;
	String userId;
	private LinearLayout backLayout;
	// 登录名
	private String loginName;
	
	private final int pageSize = 10;
	private final String moduleId = "12";

	// 连接URL
	String conUrl;
	// 流程列表
	ScrollListView listView;
	DocumentListAdapter adapter;
	
	// 查询自动完成用控件
	FileAutoCompleteTextView autoCompleteText;
	private Button autoCompleteButton;
	
	// 弹出菜单名称
	private final String[] menuItems = { "查看流程", "预览文档", "退出菜单" };
	
	// 界面滚动控制用
	// 流程列表
	LazyScrollView scrollView;
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	
	/**
	 * Sent as the request's page argument, then overwritten by handleListResult with the page
	 * number the server reports.
	 */
	int requestType = 0;
	int pageIndex = 0;
	int pageCount = 0;
	int totalRecords = 0;
	
	/**
	 * Selects how handleListResult treats a result: "0" (search) and "1" (initial load) replace
	 * the list, while "3" and "4" go through the adapter's append path.
	 */
	String flowType;
	
	/**
	 * Worker threads post Message codes to this handler instead of touching views themselves.
	 */
	Handler handler = new FlowMessageHandler(this);
	AdapterView.OnItemClickListener itemClickListener = new FlowItemClickListener(this);

	
	/**
	 * 搜索框或者初始化时的信息取得
	 */
	final void search() {
		FileAutoCompleteTextView textView = autoCompleteText;
		// The text is trimmed, so it is never null here, and empty input is sent as "".
		String field = textView.getText().toString().trim();
		if (AppUtils.isEmpty(field))
			field = "";
		flowType = "0";
		// When AppUtils.isActivated is false, no request is made and only a refresh message is
		// posted to the handler.
		if (AppUtils.isActivated(this)) {
			requestType = 1;
			fetchList(field, userId, flowType, String.valueOf(requestType));
		} else {
			AppUtils.sendRefreshMessage(handler);
		}
	}

	/**
	 * 流程数据取得
	 * 
	 * @param input
	 * @param userId
	 * @param filetype
	 * @param requesttype
	 */
	final void fetchList(String input, String userId, String filetype,
			String requesttype) {
		// The dialog is kept in a field so that later code can dismiss it. Making it cancellable
		// lets the user close it, but the worker thread keeps running.
		progressDialog = ProgressDialog.show(this,
				getString(R.string.file_flow_list), getString(R.string.wait),
				true);
		progressDialog.setCancelable(true);
		new Thread(new FileFlowSignTask(this, input, userId, requesttype,
				filetype)).start();
	}

	/**
	 * 流程列表显示
	 * 
	 * @param addresses
	 */
	final void showList(ArrayList addresses) {
		// Builds a new adapter from the row maps and drops the old child views, so earlier rows
		// never remain. The click listener is attached again after each replacement.
		List designators = buildItems(addresses);
		listView.removeAllViewsInLayout();
		adapter = new DocumentListAdapter(this, designators);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 解析流程列表数据并刷新列表
	 * 
	 * @param activity
	 * @param xmlDoc
	 * @param flowType
	 */
	static void handleListResult(FileFlowManageActivity activity, String xmlDoc,
			String flowType) {
		ArrayList list = new ArrayList();
		// Only an error code of "0" is processed; any other value leaves the list and all paging
		// fields unchanged.
		BookSummary result = ContractXmlParser.parseBookSummary(xmlDoc);
		if ("0".equals(result.getError())) {
			// Each paging value is parsed only when it is present and non-empty, and a non-numeric
			// value makes parseInt throw. pageIndex receives the total-page value. Only
			// totalRecords falls back to 0 when its tag is missing; the other fields keep their
			// previous values.
			if (result.getTotalPage() != null && !"".equals(result.getTotalPage())) {
				activity.pageIndex = Integer.parseInt(result.getTotalPage());
			}
			if (result.getPage() != null && !"".equals(result.getPage())) {
				activity.requestType = Integer.parseInt(result.getPage());
			}
			if (result.getSize() != null && !"".equals(result.getSize())) {
				activity.pageCount = Integer.parseInt(result.getSize());
			}
			if (result.getTag() != null && !"".equals(result.getTag())) {
				activity.totalRecords = Integer.parseInt(result.getTag());
			} else {
				activity.totalRecords = 0;
			}
			list = result.getItems();
			if (list.size() > 0) {
				// With items present, only flowType "4" appends rows through adapter.onClick with
				// pageCount; other types outside "0" and "1" change nothing.
				if (!"0".equals(flowType) && !"1".equals(flowType)) {
					// 追加数据
					if ("4".equals(flowType)) {
						List items = activity.buildItems(list);
						activity.adapter.onClick(items, activity.adapter, activity.pageCount);
					}
				} else {
					activity.showList(list);
				}
			} else if (!"0".equals(flowType) && !"1".equals(flowType)) {
				if ("3".equals(flowType)) {
					List items = activity.buildItems(list);
					activity.adapter.onClick(items, activity.adapter, activity.pageCount);
					HintMessage.presentation(activity,
							activity.getString(R.string.add_data_failure));
				}
			} else {
				activity.showList(list);
				HintMessage.presentation(activity,
						activity.getString(R.string.list_empty));
			}
		}
	}

	/**
	 * 根据请求结果向handler发送消息
	 * 
	 * @param activity
	 * @param result
	 * @param docId
	 * @param type
	 *            1:列表 2:流程 3:文档下载
	 * @param status
	 */
	static void handleResponse(FileFlowManageActivity activity, String result,
			String docId, int type, String status) {
		// Fixed replies map directly to codes: "1" to 9, "4" to 24 and "TIMEOUT" to 3. A null
		// result sends no message. Any other reply is treated as a payload and dispatched by type.
		Message message = activity.handler.obtainMessage();
		if ("1".equals(result)) {
			message.what = 9;
			activity.handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 3;
			activity.handler.sendMessage(message);
		} else if (result != null && !"1".equals(result) && !"4".equals(result)
				&& !"TIMEOUT".equals(result)) {
			if (type == 1) {
				Message msg = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				// For a list reply, an error flag of "error" sends code 23 with the flag stored
				// under the key "falg"; any other flag sends code 5 carrying the XML and docId.
				String flag = ContractXmlParser.parseCategoryInfo(result).getError();
				if ("error".equals(flag)) {
					msg.what = 23;
					bundle.putString("falg", flag);
					msg.setData(bundle);
					activity.handler.sendMessage(msg);
				} else {
					msg.what = 5;
					bundle.putString("xmlDoc", result);
					bundle.putString("docId", docId);
					msg.setData(bundle);
					activity.handler.sendMessage(msg);
				}
			} else if (type == 2) {
				Message msg = activity.handler.obtainMessage();
				// For a flow reply, code 1 carries the raw XML together with the caller's status
				// string.
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", result);
				bundle.putString("status", status);
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
			} else if (type == 3) {
				// Downloads go into the subdirectory "3" under the builder's root path.
				String dirPath = SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), "3");
				Message msg = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				DocumentPayload document = ContractXmlParser.parseDocumentPayload(result);
				if ("0".equals(document.getError())) {
					String fileName = document.getName().concat(".pdf");
					// 保存文档后打开
					if (isInsideDirectory(dirPath, fileName)
							&& SignRequestBuilder.writeFileToDirectory(dirPath, fileName, document.getPdfData())) {
						String uriStr = "file://" + dirPath + "/" + fileName;
						msg.what = 2;
						bundle.putString("uriStr", uriStr);
						bundle.putString("docId", docId);
						bundle.putString("module", "12");
						msg.setData(bundle);
						activity.handler.sendMessage(msg);
					}
				} else if ("1".equals(document.getError())) {
					msg.what = 4;
					activity.handler.sendMessage(msg);
				} else if (document.getError() == null) {
					msg.what = 8;
					activity.handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Compares canonical paths so that ".." segments and links are resolved first. A separator is
	 * appended to base so that a sibling folder such as "/data/dir3x" is not matched by
	 * "/data/dir3". For example, fileName "../x.pdf" resolves to "/data/x.pdf", which does not
	 * start with "/data/dir3/", so the method returns false. An IOException also returns false.
	 */
	private static boolean isInsideDirectory(String dirPath, String fileName) {
		try {
			String base = new File(dirPath).getCanonicalPath();
			String target = new File(dirPath, fileName).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 发送文件名列表
	 * 
	 * @param activity
	 * @param list
	 */
	static void sendFileNameList(FileFlowManageActivity activity, ArrayList list) {
		Message message = activity.handler.obtainMessage();
		// Code 98 carries the file names under the key "fileNmeList".
		message.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", list);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}

	/**
	 * 生成流程列表数据
	 * 
	 * @param addresses
	 * @return List
	 */
	final List buildItems(ArrayList addresses) {
		// Each AddressInfo becomes one map with the keys img, title, time, docId and info. The
		// status must be a decimal index into R.array.file_status; for example, "2" selects the
		// third label. A null or non-numeric status, or an index out of range, throws. A null name
		// becomes "".
		List list = new ArrayList();
		for (int i = 0; i < addresses.size(); i++) {
			Map map = new HashMap();
			String lCountry = (String) ((AddressInfo) addresses.get(i))
					.getDocSize();
			String lFeature = (String) ((AddressInfo) addresses.get(i))
					.getName();
			String lLocality = (String) ((AddressInfo) addresses.get(i))
					.getId();
			String lPhone = (String) ((AddressInfo) addresses.get(i))
					.getStatus();
			String lAdminArea = (String) ((AddressInfo) addresses.get(i))
					.getCreateTime();
			// 流程状态查找
			String statusStr = (String) getResources().getStringArray(
					R.array.file_status)[Integer.valueOf(lPhone)];
			if (lCountry != null) {
				"".equals(lCountry);
			}
			if (lFeature == null || "".equals(lFeature)) {
				lFeature = "";
			}
			map.put("img", ((AddressInfo) addresses.get(i)).getSerialNum());
			map.put("title", lFeature);
			map.put("time", lAdminArea);
			map.put("docId", lLocality);
			map.put("info", statusStr);
			list.add(map);
		}
		return list;
	}

	/**
	 * Each of these helpers starts a new, separate thread on every call.
	 */
	static void startFlowInfoTask(FileFlowManageActivity activity, String docId) {
		new Thread(new FileFlowLoadTask(activity, docId)).start();
	}

	static void startDocumentPreviewTask(FileFlowManageActivity activity,
			String docId, String recordId) {
		new Thread(new FetchFlowRunnable(activity, docId)).start();
	}

	static void startFileNameQueryTask(FileFlowManageActivity activity, String input) {
		new Thread(new FileFlowListTask(activity, input, activity.userId)).start();
	}

	/**
	 * 文档打开
	 * 
	 * @param fileName
	 * @param modifyUserId
	 * @param modifyName
	 */
	public final void openFlow(Uri fileName, String modifyUserId,
			String modifyName) {
		// The second argument is stored as the "module" extra and the third as "docId", alongside
		// this activity's login name, user id and connection URL.
		Intent intent = AppUtils.createPdfIntent(fileName, this);
		intent.putExtra("module", modifyUserId);
		intent.putExtra("docId", modifyName);
		intent.putExtra("loginname", loginName);
		intent.putExtra("userId", userId);
		intent.putExtra("conUrl", conUrl);
		startActivity(intent);
	}

	/**
	 * 生成弹出菜单，并为菜单添加监听器
	 * 
	 * @param docId
	 *            文档对象ID
	 * @param recordId
	 *            记录ID
	 */
	protected final void showMenu(String docId, String recordId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.file_flow_menu));
		// Passing -1 means no item is preselected; the chosen index goes to FileFlowDialogListener
		// together with docId and recordId.
		builder.setSingleChoiceItems(menuItems, -1,
				new FileFlowDialogListener(this, docId, recordId));
		builder.create();
		builder.show();
	}

	/**
	 * 监听器
	 */
	public void onClick(View v) {
		// The back layout and the search button share this single listener and are told apart by
		// view id.
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.autoCompleteButton: {
			search();
			break;
		}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_flow_manage);
		// 取得绘图的X轴Y轴大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 取得绘图的X轴Y轴大小
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;

		// 计算绘图的缩放比率
		scale = ScreenSize.width / 320f;
		if (scale < 2) {
			scale = 2f;
		}
		// 画面标题
		titleView = (TextView) findViewById(R.id.title);

		// 取得flag信息
		Intent intent = this.getIntent();
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		// A missing userId becomes "", so requests never send null.
		if (AppUtils.isEmpty(userId))
			userId = "";
		conUrl = intent.getStringExtra("conUrl");

		// 返回键绑定事件
		backLayout = (LinearLayout) findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);

		// 列表
		listView = (ScrollListView) findViewById(R.id.FileFlowListView);

		gestureDetector = new GestureDetector(this,
				new FlowGestureListener(this));
		viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper1);

		// 列表滚动条控件
		scrollView = (LazyScrollView) findViewById(R.id.file_flow_ScrollView);
		// The gesture detector is set and init is called before the scroll listener is attached;
		// scroll events are then posted to the handler.
		scrollView.setGestureDetector(gestureDetector);
		scrollView.init();
		// 设定滚动条监听
		scrollView
				.setScrollListener(new HandlerScrollListener(handler));

		// 查询按钮
		autoCompleteButton = (Button) findViewById(R.id.autoCompleteButton);
		autoCompleteButton.setOnClickListener(this);

		// 查询自动完成输入框
		autoCompleteText = (FileAutoCompleteTextView) findViewById(R.id.FileFlowEditText);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.autoCompleteLinearLayout);
		// The suggestion box receives its container and the scroll view, and its filtering events
		// are posted to the handler.
		autoCompleteText.setContainer(linearLayout);
		autoCompleteText.setScrollView(scrollView);

		// 输入框字过滤监听器
		autoCompleteText
				.setListener(new HandlerSuggestionListener(handler));

		// 初始化列表
		flowType = "1";
		if (AppUtils.isActivated(this)) {
			requestType = 1;
			fetchList("", userId, flowType, String.valueOf(requestType));
		} else {
			AppUtils.sendRefreshMessage(handler);
		}
	}
}
