/*
 * Shows a paged, searchable contract list and a per-contract accessory menu. onCreate reads
 * loginname, userId and conUrl from the intent and wires the scroll view, gesture detector and
 * search box to mHandler. If AppUtils.isActivated passes, it loads page 1 in list mode "1";
 * otherwise it sends a refresh message. Loads run on worker threads, and sendResultMessage turns
 * their replies into handler messages. handleListResult parses a list reply, updates the paging
 * fields, and either rebuilds the adapter or appends to it. loadByStatus maps a status code to a
 * wait dialog plus the matching task.
 */
package org.melrodex.accessorydroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.melrodex.contractdroid.model.ContractListItem;
import org.melrodex.contractdroid.model.ContractListResult;
import org.melrodex.contractdroid.model.ContractResult;
import org.melrodex.pdfdroid.activity.DocumentListAdapter;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.FileAutoCompleteTextView;
import org.melrodex.pdfdroid.analysis.HandlerScrollListener;
import org.melrodex.pdfdroid.analysis.HandlerSuggestionListener;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;

public class NewAccessoryManageActivity extends Activity implements View.OnClickListener {

	/**
	 * pageIndex holds the page number from the last reply; recordCount is set from the reply's
	 * total-page value.
	 */
	int pageIndex = 0;
	int recordCount = 0;
	int pageCount = 0;
	/**
	 * lastPage comes from the reply's tag and falls back to 0 when the tag is absent. Each new
	 * search also resets it to 0.
	 */
	int lastPage = 0;
	Button searchButton ;
	/**
	 * Search uses "0" and the initial full load uses "1". loadByStatus passes its status code on
	 * in this position as well.
	 */
	String listMode;
	java.lang.Thread searchTask = null;
	DocumentListAdapter docAdapter;
	FileAutoCompleteTextView autoCompleteTV ;
	/**
	 * Screen width divided by 320, never below 2.
	 */
	float density;
	ScrollListView listView ;
	ProgressDialog progressDialog;
	java.lang.Thread loadTask = null;
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	private String servicesUrl = null;
	List books = null;
	int pageSize = 8;
	String defaultType = "8";
	String userId, loginName;
	LazyScrollView lastScrollView ;
	int listType;
	String conUrl;
	TextView title;
	private LinearLayout backButton;
	/**
	 * Worker threads, the scroll listener and the suggestion listener all report to the activity
	 * through this handler.
	 */
	Handler mHandler = new NewAccessoryManageHandler(this);
	AdapterView.OnItemClickListener listener = new ManageItemClickListener(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.autoCompleteButton:
			searchMode();
			break;
		case R.id.backButton:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * @param contracts
	 */
	private void loadFlow(List contracts) {
		// Replaces the whole list with the given contracts; this is the path for a fresh load
		// rather than an appended page.
		List list = getListItems(contracts);
		/*
		 * 移除讯息
		 */
		listView.removeAllViewsInLayout();
		/*
		 * 绑定文档
		 */
		docAdapter = new DocumentListAdapter(
				NewAccessoryManageActivity.this, list);
		// A new adapter is made on each call, so rows from earlier pages are dropped.
		listView.setAdapter(docAdapter);
		listView.setOnItemClickListener(listener);
	}

	/**
	 * 浏览流程文件
	 * 
	 * @param docId
	 * @param contractName
	 */
	protected final void openAccessoryContract(String docId, String contractName) {
		/*
		 * 调用展示浏览附件
		 */
		// 跳转
		Intent intent = new Intent(NewAccessoryManageActivity.this,
				NewAccessoryActivity.class);
		intent.putExtra("filepath", "");
		intent.putExtra("contractName", contractName);
		// docId
		intent.putExtra("docId", docId);
		// 当前登录人
		intent.putExtra("loginname", loginName);
		//用户ID
		intent.putExtra("userId", userId);
		// host地址
		intent.putExtra("conUrl", conUrl);
		// 跳转，携带数据
		startActivity(intent);
	}

	/**
	 * 根据合同列表生成展示列表
	 * 
	 * @param contracts
	 *            合同列表
	 * @return 展示列表
	 */
	private List getListItems(List contracts) {
		// 新建
		List list = new ArrayList();
		// Each contract's status must be an integer string, because it indexes
		// R.array.contract_status. For example, status "2" takes the third entry, and a
		// non-numeric status throws NumberFormatException.
		for (int i = 0; i < contracts.size(); i++) {
			// map
			HashMap map = new HashMap();
			// 文件名称
			String title = ((ContractListItem) contracts.get(i)).getName();
			String status = ((ContractListItem) contracts.get(i)).getStatus();
			String statusName = getResources().getStringArray(
					R.array.contract_status)[Integer.valueOf(status)];
			// 取得文档id
			String contractId = ((ContractListItem) contracts.get(i))
					.getId();
			// map数据放置
			map.put("img", ((ContractListItem) contracts.get(i)).getSerialNum());
			map.put("title", title);
			map.put("contractId", contractId);
			map.put("contractstatus", status);
			map.put("info", statusName);
			// 加入list
			list.add(map);
		}
		return list;
	}

	/**
	 * 撤销附件
	 * 
	 * @param docId
	 *            合同或附件
	 */
	private void revokeAccessory(String docId) {
		// Runs AccessoryLoadTask on a new thread; the caller shows the wait dialog first.
		new Thread(new AccessoryLoadTask(this, docId)).start();
	}

	/**
	 * 按输入框内容搜索列表
	 */
	final void searchMode() {
		// 取得代办编辑文本框中数据
		String editTextData = autoCompleteTV.getText().toString().trim();
		// A null or blank search box becomes "", so the task always receives a non-null string.
		if (AppUtils.isEmpty(editTextData)) {
			editTextData = "";
		}
		// 整个列表最后一页
		lastPage = 0;
		// 1为全部文件，0为查找summary
		listMode = "0";
		pageIndex = 1;
		// Without activation no request is made, and only the refresh message is sent.
		if (AppUtils.isActivated(this)) {
			searchWithProgress(editTextData, userId, listMode,
					String.valueOf(pageIndex));
		} else {
			AppUtils.sendRefreshMessage(mHandler);
		}
	}

	/**
	 * 加载附件列表
	 * 
	 * @param docId
	 */
	private void fetchAccessoryList(String docId) {
		// Runs AccessoryFetchByIdTask on its own thread; its reply comes back through mHandler.
		new Thread(new AccessoryFetchByIdTask(this, docId)).start();
	}

	/**
	 * 启动列表加载线程
	 * 
	 * @param editTextData
	 *            代办编辑文本框中数据
	 * @param userId
	 * @param currentPage
	 *            当前页
	 * @param listMode
	 *            列表模式
	 */
	final void searchMode(String editTextData, String userId, String currentPage,
			String listMode) {
		// The thread is kept in loadTask. The parameter order here is (text, user, page, mode),
		// while searchWithProgress takes mode before page, so callers must keep the positions
		// straight.
		loadTask = new Thread(new AccessoryBindTask(this, editTextData, userId,
				currentPage, listMode));
		loadTask.start();
	}

	/**
	 * 显示进度条并加载列表
	 */
	final void searchWithProgress(String editTextData, String userId, String listMode,
			String currentPage) {
		progressDialog = ProgressDialog.show(this, getString(R.string.contract_list),
				getString(R.string.wait), true);
		// The dialog can't be dismissed by the user; it closes only when the load reports back.
		progressDialog.setCancelable(false);
		searchMode(editTextData, userId, currentPage, listMode);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_accessory_manage);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// For example, a width of 720 px gives 2.25, while 480 px gives 1.5, which is then raised
		// to 2.
		density = ScreenSize.width / 320f;
		if (density < 2) {
			density = 2;
		}
		title = (TextView) findViewById(R.id.title);
		title.setTextSize(25);
		// 上一个页面跳转到当前页面，携带的数据
		Intent intent = getIntent();
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		conUrl = intent.getStringExtra("conUrl");
		// A missing userId becomes "", so later requests never carry null.
		if (AppUtils.isEmpty(userId)) {
			userId = "";
		}
		//返回键
		this.backButton = (LinearLayout) findViewById(R.id.backButton);
		// 返回键监听
		this.backButton.setOnClickListener(this);
		// 列表实体类
		listView = (ScrollListView) findViewById(R.id.newAccessoryListView);
		// 监听生成
		gestureDetector = new GestureDetector(this, new ManageGestureListener(this));

		// 初始化flipper
		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		lastScrollView = (LazyScrollView) findViewById(R.id.accessory_list_ScrollView);

		// 触摸监听
		lastScrollView.setGestureDetector(gestureDetector);
		// 初始化事件
		lastScrollView.init();
		// Scroll events reach mHandler, which is how further pages are requested.
		lastScrollView.setScrollListener(new HandlerScrollListener(mHandler));

		searchButton = (Button) findViewById(R.id.autoCompleteButton);
		searchButton.setOnClickListener(this);
		autoCompleteTV = (FileAutoCompleteTextView) findViewById(R.id.newAccessoryEditText);
		LinearLayout autoComplete = (LinearLayout) findViewById(R.id.autoCompleteLinearLayout);
		autoCompleteTV.setContainer(autoComplete);
		autoCompleteTV.setScrollView(lastScrollView);
		// Suggestions picked in the search box are also delivered through mHandler.
		autoCompleteTV.setListener(new HandlerSuggestionListener(mHandler));

		// 如果数据库激活成功
		if (AppUtils.isActivated(this)) {
			// The first load shows the full list (mode "1") from page 1 with empty search text.
			lastPage = 0;
			listMode = "1";
			pageIndex = 1;
			// 文档加载
			searchWithProgress("", userId, listMode, String.valueOf(pageIndex));
		} else {
			AppUtils.sendRefreshMessage(mHandler);
		}
	}

	public final void showAccessoryMenu(String contractId,String recordType,String status) {
		if ("1".equals(recordType)) {
		} else if ("3".equals(recordType)) {
		}
		// 初始化菜单
		final String[] items = new String[2];
		// The menu has two entries, select accessory and add accessory.
		for (int i = 0; i < items.length; i++) {
			if (i == 0) {
				items[i] = getString(R.string.newAccessory_select_accessory);
			}else if(i ==1 ){
				items[i] = getString(R.string.newAccessory_add_accessory);
			}else if(i == 2){
				items[i] =getString(R.string.newAccessory_revocation_accessory);
			}
		}
		// 显示菜单
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		// 菜单显示
		d.setTitle(getString(R.string.accessory_menu));
		// -1 全都不选中
		d.setSingleChoiceItems(items, -1, new ManageDialogSelectListener(this));
		
		// The confirm listener receives the contractId and status of the row that opened the menu.
		d.setPositiveButton(getString(R.string.ok),
				new ManageDialogConfirmListener(this, contractId, status));
		d.setNegativeButton(getString(R.string.cancel),
				new ManageDialogNoopListener(this));
		d.create();
		d.show();
	
	}

	/**
	 * 解析列表xml并按列表模式展示
	 */
	static void handleListResult(NewAccessoryManageActivity activity, String strRet, String done) {
		// The books list is reset before parsing. If the reply's error is not "0", the list stays
		// empty and the UI is not updated.
		activity.books = new ArrayList();
		ContractListResult result = ContractXmlParser.parseContractListResult(strRet);
		if ("0".equals(result.getError())) {
			if (result.getTotalPage() != null && !"".equals(result.getTotalPage())) {
				// Each paging field changes only when the reply carries a non-empty value, so
				// missing values keep the previous numbers.
				activity.recordCount = Integer.parseInt(result.getTotalPage());
			}
			if (result.getPage() != null && !"".equals(result.getPage())) {
				activity.pageIndex = Integer.parseInt(result.getPage());
			}
			if (result.getSize() != null && !"".equals(result.getSize())) {
				activity.pageCount = Integer.parseInt(result.getSize());
			}
			if (result.getTag() != null && !"".equals(result.getTag())) {
				activity.lastPage = Integer.parseInt(result.getTag());
			} else {
				activity.lastPage = 0;
			}
			activity.books = result.getItems();
			// done decides how rows are shown. For "0" or "1" the list is rebuilt by loadFlow, and
			// for "4" the rows go to docAdapter.onClick with pageCount. Any other value shows
			// nothing. For example, done "4" with three items appends those three rows.
			if (activity.books.size() > 0) {
				if (!"0".equals(done) && !"1".equals(done)) {
					if ("4".equals(done)) {
						List list = activity.getListItems(activity.books);
						activity.docAdapter.onClick(list, activity.docAdapter, activity.pageCount);
					}
				} else {
					activity.loadFlow(activity.books);
				}
			} else if (!"0".equals(done) && !"1".equals(done)) {
				if ("4".equals(done)) {
					List list = activity.getListItems(activity.books);
					activity.docAdapter.onClick(list, activity.docAdapter, activity.pageCount);
				}
			} else {
				// When a fresh load returns no items, the list is cleared and a hint says there
				// are no contracts.
				activity.loadFlow(activity.books);
				HintMessage.presentation(activity,
						activity.getString(R.string.select_sign_end_contract_list_new));
			}
		}
	}

	/**
	 * 根据服务器返回结果向Handler发送消息
	 */
	static void sendResultMessage(NewAccessoryManageActivity activity, String strRet, String docId,
			int type, String status) {
		// Checks run in order: "1" gives code 9, "4" gives 24 and "TIMEOUT" gives 3. A null or
		// empty reply sends no message at all.
		Message msg = activity.mHandler.obtainMessage();
		if ("1".equals(strRet)) {
			msg.what = 9;
			activity.mHandler.sendMessage(msg);
		} else if ("4".equals(strRet)) {
			msg.what = 24;
			activity.mHandler.sendMessage(msg);
		} else if ("TIMEOUT".equals(strRet)) {
			msg.what = 3;
			activity.mHandler.sendMessage(msg);
		} else if (!AppUtils.isEmpty(strRet) && !"1".equals(strRet) && !"4".equals(strRet)
				&& !"TIMEOUT".equals(strRet)) {
			// Type 1 parses the reply as a ContractResult. The flag is "error" when the parsed
			// error is "error"; otherwise it is the parsed result.
			if (type == 1) {
				Message resultMsg = activity.mHandler.obtainMessage();
				Bundle bundle = new Bundle();
				ContractResult result = ContractXmlParser.parseContractResult(strRet);
				String falg = "error".equals(result.getError()) ? result.getError() : result.getResult();
				if ("error".equals(falg)) {
					// An error flag goes out as code 23 without a docId.
					resultMsg.what = 23;
					bundle.putString("falg", falg);
					resultMsg.setData(bundle);
					activity.mHandler.sendMessage(resultMsg);
				} else {
					// Any other flag goes out as code 14 together with the docId.
					resultMsg.what = 14;
					bundle.putString("falg", falg);
					bundle.putString("docId", docId);
					resultMsg.setData(bundle);
					activity.mHandler.sendMessage(resultMsg);
				}
			} else if (type == 2) {
				Message resultMsg = activity.mHandler.obtainMessage();
				Bundle bundle = new Bundle();
				// Type 2 passes the raw XML and docId on as code 5.
				resultMsg.what = 5;
				bundle.putString("xmlDoc", strRet);
				bundle.putString("docId", docId);
				resultMsg.setData(bundle);
				activity.mHandler.sendMessage(resultMsg);
			} else if (type == 3) {
				Message resultMsg = activity.mHandler.obtainMessage();
				// Type 3 passes the raw XML on as code 1 with the status, which selects how
				// handleListResult shows the rows. Other types send nothing.
				resultMsg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", strRet);
				bundle.putString("status", status);
				resultMsg.setData(bundle);
				activity.mHandler.sendMessage(resultMsg);
			}
		}
	}

	/**
	 * 按状态显示进度条并启动对应的加载
	 */
	static void loadByStatus(NewAccessoryManageActivity activity, String status, String docId,
			String editTextData, String currentPage) {
		// Each status shows a non-cancelable wait dialog and starts one load. "0" searches with
		// the given text, "1" and "4" load with empty text, "2" fetches the accessory list and "3"
		// revokes. For "0", "1" and "4" the status is also passed as the list mode. Any other
		// status does nothing.
		if ("0".equals(status)) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.contract_list),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(false);
			activity.searchMode(editTextData, activity.userId, currentPage, status);
		} else if ("1".equals(status)) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.contract_list),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(false);
			activity.searchMode("", activity.userId, currentPage, status);
		} else if ("2".equals(status)) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_accessory_list),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(false);
			activity.fetchAccessoryList(docId);
		} else if ("3".equals(status)) {
			activity.progressDialog = ProgressDialog.show(activity,
					activity.getString(R.string.revocation_contract_accessory),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(false);
			activity.revokeAccessory(docId);
		} else if ("4".equals(status)) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.contract_list),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(false);
			activity.searchMode("", activity.userId, currentPage, status);
		}
	}

	static void sendFileNameList(NewAccessoryManageActivity activity, ArrayList list) {
		Message msg = activity.mHandler.obtainMessage();
		// The reader of code 98 must use the same "fileNmeList" key.
		msg.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", list);
		msg.setData(bundle);
		activity.mHandler.sendMessage(msg);
	}

	static void startFileNameTask(NewAccessoryManageActivity activity, String contractId, String userId) {
		// Runs AccessoryListLoadTask on a new thread for this contract and user.
		new Thread(new AccessoryListLoadTask(activity, contractId, userId)).start();
	}

	/**
	 * This wrapper and the two after it let code outside the activity reach the private fetch and
	 * revoke methods and start the open task.
	 */
	static void startFetchAccessoryList(NewAccessoryManageActivity activity, String docId) {
		activity.fetchAccessoryList(docId);
	}

	static void startOpenTask(NewAccessoryManageActivity activity, String strRet, String docId) {
		new Thread(new AccessoryDocumentOpenTask(activity, strRet, docId)).start();
	}

	static void startRevokeAccessory(NewAccessoryManageActivity activity, String docId) {
		activity.revokeAccessory(docId);
	}
}
