/*
 * Lists items fetched from a server page by page, searches them by keyword and opens a one-entry
 * menu for each row. Loads run on worker threads (FolwListTask, FolwLoadTask, AccessoryLookupTask,
 * AccessoryListTask). Server answers go through the static dispatchResult, which posts numbered
 * messages to the FolwManageHandler held in `handler`. handleFlowList parses a list answer into
 * the shared paging fields and contractList. Its load status string chooses between replacing the
 * list ("0", "2") and appending rows to the current adapter ("4").
 */
package org.melrodex.accessorydroid.activity;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.melrodex.contractdroid.model.ContractBrief;
import org.melrodex.contractdroid.model.ContractBriefList;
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
import org.melrodex.ui.viewer.ViewerActivity;

/**
 * 附件流程管理
 */
public class AccessoryFolwManageActivity extends Activity implements View.OnClickListener {

	LinearLayout backLayout;

	TextView titleView;

	ScrollListView accessoryListView;

	FileAutoCompleteTextView autoCompleteText;

	private Button autoCompleteButton;

	LazyScrollView scrollView;

	DocumentListAdapter adapter;
	
	/**
	 * Holds the latest list-load thread; each startLoading replaces the reference without stopping
	 * an earlier thread.
	 */
	Thread workerThread = null;

	Thread fetchThread = null;

	ProgressDialog progressDialog;

	ArrayList contractList = null;
	
	private GestureDetector gestureDetector;
	
	private ViewFlipper viewFlipper;
	
	/**
	 * Labels for the single-choice list in showMenu; it has exactly one entry.
	 */
	private final String[] menuItems = {
			"\u67e5\u770b\u6d41\u7a0b"
		};

	/**
	 * These statics are shared by every instance of this activity and are overwritten from the
	 * intent in each onCreate.
	 */
	static String loginName;
	
	int mode;
	
	static boolean isLogin = false;
	
	static String userId = null;
	
	/**
	 * Sent to ViewerActivity as the "module" extra by openViewer.
	 */
	String module = "11";
	
	/**
	 * Load status used by the last list request: onCreate sets "2" and a search sets "0"; both
	 * replace the list in handleFlowList.
	 */
	String status;
	
	String conUrl;
	
	/**
	 * Screen width in pixels divided by 320, never below 2; e.g. 1080 px gives 3.375 and 480 px
	 * gives 1.5, raised to 2.
	 */
	float density;

	/**
	 * The paging fields are rewritten by handleFlowList: pageSize from the answer's page value,
	 * pageIndex from its size value, pageCount from total pages and totalCount from its tag.
	 */
	int pageSize = 0;

	int pageCount = 0;
	
	int pageIndex = 0;

	int totalCount = 0;

	AdapterView.OnItemClickListener itemClickListener = new ContractItemClickListener(
			this);

	Handler handler = new FolwManageHandler(this);

	/**
	 * Runs FolwListTask on a new thread; the task's constructor takes the status last, although
	 * this method takes it first.
	 */
	final void startLoading(String pstatus, String pkeyword, String memberId,String pageIndex) {
		workerThread = new Thread(new FolwListTask(this, pkeyword,
				memberId, pageIndex,pstatus));
		workerThread.start();
	}

	/**
	 * Replaces the whole list: old row views are cleared, a new DocumentListAdapter is built from
	 * the mapped items, and the click listener is attached again.
	 */
	private void showContracts(List ct) {
		List items = buildItems(ct);

		accessoryListView.removeAllViewsInLayout();
		adapter = new DocumentListAdapter(this, items);
		accessoryListView.setAdapter(adapter);

		accessoryListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Parses the flow list answer and shows it, or hands it to the adapter when
	 * more pages were requested (status "4").
	 */
	static void handleFlowList(AccessoryFolwManageActivity activity, String xmlDoc, String loadStatus) {
		// Reset before parsing, so an answer whose error is not "0" leaves an empty list instead
		// of the previous page.
		activity.contractList = new ArrayList();
		ContractBriefList result = ContractXmlParser.parseContractBriefList(xmlDoc);
		// Only error code "0" changes anything; any other code returns without a message or a view
		// update.
		if ("0".equals(result.getError())) {
			// A missing or empty paging value keeps the old field value, except totalCount, which
			// falls back to 0; non-numeric text makes Integer.parseInt throw
			// NumberFormatException.
			if (result.getTotalPage() != null && !"".equals(result.getTotalPage())) {
				activity.pageCount = Integer.parseInt(result.getTotalPage());
			}
			if (result.getPage() != null && !"".equals(result.getPage())) {
				activity.pageSize = Integer.parseInt(result.getPage());
			}
			if (result.getSize() != null && !"".equals(result.getSize())) {
				activity.pageIndex = Integer.parseInt(result.getSize());
			}
			if (result.getTag() != null && !"".equals(result.getTag())) {
				activity.totalCount = Integer.parseInt(result.getTag());
			} else {
				activity.totalCount = 0;
			}
			activity.contractList = (ArrayList) result.getItems();
			// Statuses "0" and "2" replace the list, "4" appends through adapter.onClick with the
			// current pageIndex, and any other status shows nothing; e.g. status "4" with 10 items
			// passes 10 row maps to the adapter.
			if (activity.contractList.size() > 0) {
				if (!"0".equals(loadStatus) && !"2".equals(loadStatus)) {
					if ("4".equals(loadStatus)) {
						List items = activity.buildItems(activity.contractList);
						activity.adapter.onClick(items, activity.adapter, activity.pageIndex);
					}
				} else {
					activity.showContracts(activity.contractList);
				}
			} else {
				// For an empty answer the hint appears only on a fresh load, and the list is still
				// replaced by an empty one, which clears the old rows.
				if ("0".equals(loadStatus) || "2".equals(loadStatus)) {
					HintMessage.presentation(activity, activity.getString(R.string.list_empty));
				}
				if (!"0".equals(loadStatus) && !"2".equals(loadStatus)) {
					if ("4".equals(loadStatus)) {
						List items = activity.buildItems(activity.contractList);
						activity.adapter.onClick(items, activity.adapter, activity.pageIndex);
					}
				} else {
					activity.showContracts(activity.contractList);
				}
			}
		}
	}

	/**
	 * Turns a server answer into a handler message according to the request type.
	 */
	static void dispatchResult(AccessoryFolwManageActivity activity, String result, String docId, int type, String resultStatus) {
		Message message = activity.handler.obtainMessage();
		// The answers "1", "4" and "TIMEOUT" are treated as codes and sent as what 9, 24 and 3
		// with no data; a null answer sends nothing at all.
		if ("1".equals(result)) {
			message.what = 9;
			activity.handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 3;
			activity.handler.sendMessage(message);
		} else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			if (type == 1) {
				Message resultMessage = activity.handler.obtainMessage();
				resultMessage.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", result);
				bundle.putString("status", resultStatus);
				resultMessage.setData(bundle);
				activity.handler.sendMessage(resultMessage);
			} else if (type == 2) {
				Message resultMessage = activity.handler.obtainMessage();
				String flag = ContractXmlParser.parseContractInfo(result).getError();
				if ("error".equals(flag)) {
					resultMessage.what = 23;
					Bundle bundle = new Bundle();
					// Readers of this bundle must use the exact key "falg".
					bundle.putString("falg", flag);
					resultMessage.setData(bundle);
					activity.handler.sendMessage(resultMessage);
				} else {
					Bundle bundle = new Bundle();
					resultMessage.what = 5;
					bundle.putString("xmlDoc", result);
					bundle.putString("docId", docId);
					resultMessage.setData(bundle);
					activity.handler.sendMessage(resultMessage);
				}
			} else if (type == 3) {
				Message resultMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				resultMessage.what = 6;
				bundle.putString("xmlDoc", result);
				bundle.putString("docId", docId);
				resultMessage.setData(bundle);
				activity.handler.sendMessage(resultMessage);
			}
		}
	}

	/**
	 * Shows a wait dialog and starts the work for the chosen action.
	 */
	static void performAction(AccessoryFolwManageActivity activity, String action, String docId, String pkeyword, String memberId, String pageIndex) {
		// Each action first shows a non-cancelable wait dialog stored in progressDialog, replacing
		// any earlier reference; an unknown action shows nothing and starts no work.
		if ("1".equals(action)) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.accessoryFist),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(false);
			activity.loadFlow(docId);
		} else if ("2".equals(action)) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.accessoryFist),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(false);
			// The action string is passed to FolwListTask as its status; these are the same
			// strings handleFlowList tests, "2" for replace and "4" for append.
			activity.startLoading(action, pkeyword, memberId, pageIndex);
		} else if ("3".equals(action)) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.contract_list),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(false);
			activity.loadAccessory(docId);
		} else if ("4".equals(action)) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.accessoryFist),
					activity.getString(R.string.wait), true);
			activity.progressDialog.setCancelable(false);
			activity.startLoading(action, pkeyword, memberId, pageIndex);
		}
	}

	/**
	 * Posts the name list as what 98 under the key "fileNmeList", which receivers must use
	 * verbatim.
	 */
	static void sendFileNames(AccessoryFolwManageActivity activity, ArrayList list) {
		Message message = activity.handler.obtainMessage();
		message.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", list);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}

	/**
	 * Maps each ContractBrief to a row with the keys img (the serial number), title, contractId,
	 * contractstatus and info. Info is the contract_status label at the numeric status; e.g.
	 * status "2" picks the array's third label. A null or non-numeric status throws
	 * NumberFormatException, and an out-of-range one throws ArrayIndexOutOfBoundsException.
	 */
	private List buildItems(List list) {
		List items = new ArrayList();
		HashMap item = null;
		for (int i = 0; i < list.size(); i++) {
			item = new HashMap();

			String docTitle = ((ContractBrief) list.get(i)).getName();
			String statusStep = ((ContractBrief) list.get(i)).getStatus();
			String contractstatus = getResources().getStringArray(
					R.array.contract_status)[Integer.valueOf(statusStep).intValue()];
			String contractId = ((ContractBrief) list.get(i)).getId();

			String img = ((ContractBrief) list.get(i)).getSerialNum();

			item.put("img", img);
			item.put("title", docTitle);
			item.put("contractId", contractId);
			item.put("contractstatus", statusStep);
			item.put("info", contractstatus);

			items.add(item);
		}
		return items;
	}

	/**
	 * <p> Description: load workflow according to flowID<p>
	 * @param flowID
	 */
	private void loadFlow(String flowID){
		// The thread is not kept, so it cannot be joined or interrupted from here.
		new Thread(new FolwLoadTask(this,flowID)).start();
	}
	
	/**
	 * <p> Description: 显示过场等待框 <p>
	 */
	final void loadWithDialog(String pkeyword, String memberId,String status,String pageIndex) {
		// Takes the status third but passes it first to startLoading; callers must keep this
		// argument order.
		progressDialog = ProgressDialog.show(this,
				getString(R.string.accessoryFist), getString(R.string.wait), true);
		progressDialog.setCancelable(false);

		startLoading(status, pkeyword, memberId,pageIndex);
	}

	/**
	 * Static bridge that lets package helpers start loadFlow, which is private.
	 */
	static void loadFlowFor(AccessoryFolwManageActivity activity, String flowID) {
		activity.loadFlow(flowID);
	}

	/**
	 * Starts AccessoryListTask with the document id and extra value on an untracked thread.
	 */
	static void startFlowRequest(AccessoryFolwManageActivity activity, String docId, String extra) {
		new Thread(new AccessoryListTask(activity, docId, extra)).start();
	}

	/**
	 * <p>Description: lookup accessory info <p>
	 * @param docId
	 */
	final void loadAccessory(final String docId) {
		new Thread(new AccessoryLookupTask(this, docId)).start();
	}

	/**
	 * <p>Description: search according to keyword <p>
	 * 根据关键字搜索
	 */
	final void onSearchClicked(){
		String pkeyword = "";
		// The text is trimmed, so a query of only spaces becomes "" and requests the unfiltered
		// list.
		pkeyword = autoCompleteText.getText().toString().trim();
		if(AppUtils.isEmpty(pkeyword))
			pkeyword = "";
		status = "0";
		// Without activation no search runs, and AppUtils.sendRefreshMessage is given the handler
		// instead.
		if(AppUtils.isActivated(this)){
			loadWithDialog(pkeyword, userId,status,"1");	
		}else{
			AppUtils.sendRefreshMessage(handler);
		}
		
	}
	
	/**
	 * <p> Description: open viewer<p>
	 * @param docId
	 */
	public final void openViewer(Uri uri, String docId) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClass(this, ViewerActivity.class);
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing ViewerActivity forward rather than
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("module", module);
		intent.putExtra("docId", docId);
		intent.putExtra("conUrl", conUrl);
		startActivity(intent);
	}
	
	/**
	 * <p>Description: popup a menu, for all options about the accessory<p>
	 * @param docId
	 */
	public final void showMenu(final String docId) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.accessory_menu));
		// -1 leaves every item unchecked. Choosing an item and pressing OK go to separate
		// listeners, and only the OK listener receives docId.
		alert.setSingleChoiceItems(menuItems, -1, new FolwChoiceClickListener(this));
		alert.setPositiveButton(getString(R.string.ok),
				new FolwOptionClickListener(this, docId));
		alert.setNegativeButton(getString(R.string.cancel), new NoOpClickListener(this));
		alert.create();
		alert.show();
	}
	
	/** (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only the back area and the search button are handled; clicks from any other view are
		// ignored.
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.autoCompleteButton:// 执行搜索操作;
			onSearchClicked();
			break;
		}
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accessory_flow_manage);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// ScreenSize holds static fields, so these values are shared with every other class that
		// reads them.
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;

		density = (float) ScreenSize.width / 320;
		if (density < 2)
			density = 2;

		titleView = (TextView) findViewById(R.id.title);

		Intent intent = this.getIntent();
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		// An absent "isLogin" extra counts as logged in.
		isLogin = intent.getBooleanExtra("isLogin", true);
		conUrl = intent.getStringExtra("conUrl");
		// userId is normalised to "", so list requests never pass a null member id.
		if (AppUtils.isEmpty(userId))
			userId = "";

		backLayout = (LinearLayout) findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);
		accessoryListView = (ScrollListView) findViewById(R.id.flowAccessoryListView);
		
		/** 手势 */
		gestureDetector = new GestureDetector(this,
				new FlowGestureListener(this));
		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		
		scrollView = (LazyScrollView) findViewById(R.id.accessory_flow_ScrollView);
		// The scroll view gets the gesture detector and is initialised before its scroll listener
		// is set; scroll events reach the handler through HandlerScrollListener.
		scrollView.setGestureDetector(gestureDetector);
		scrollView.init();
		scrollView.setScrollListener(new HandlerScrollListener(handler));

		autoCompleteButton = (Button) findViewById(R.id.autoCompleteButton);
		autoCompleteButton.setOnClickListener(this);
		autoCompleteText = (FileAutoCompleteTextView) findViewById(R.id.flowAccessoryEditText);
		LinearLayout layout = (LinearLayout) findViewById(R.id.autoCompleteLinearLayout);

		autoCompleteText.setContainer(layout);

		autoCompleteText.setScrollView(scrollView);
		// Suggestion events from the search box are forwarded to the same handler.
		autoCompleteText.setListener(new HandlerSuggestionListener(handler));

		// The first load uses status "2" and page "1" and resets totalCount; when not activated,
		// only the refresh message is sent.
		if(AppUtils.isActivated(this)){
			totalCount = 0;
			status = "2";
			loadWithDialog("",userId,status,"1");
		}else{
			AppUtils.sendRefreshMessage(handler);
		}
	}
}
