/*
 * Shows the attachments of one document, whose id comes from the "docId" extra, and offers a
 * three-entry menu per row. Work runs on untracked threads (AccessoryOpenTask,
 * ContractDetailLoader, AccessoryFetchTask). Their answers go through the static dispatchResult,
 * which posts numbered messages to AccessoryListHandler. handleAccessoryList replaces the list in
 * mode "0" or appends to the adapter in mode "2". handleRevocation removes a revoked row and
 * decrements `position`; adapter, index and position are shared state read by these static
 * helpers.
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;

public class AccessoryListActivity extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;

	TextView titleView;
	
	DocumentListAdapter adapter;

	Thread workerThread = null;

	ProgressDialog progressDialog;

	/**
	 * Rewritten by each parsed list answer; it is reset to empty before parsing.
	 */
	ArrayList accessoryList = null;

	ListView listView;

	static String loginName;

	/**
	 * Used only to derive the first page index; counter + 1 gives "1" in onCreate.
	 */
	private int counter = 0;
	
	private int flags = 0;
	
	private static boolean isLogin = false;

	static String userId = null;

	float density;

	String docId;

	String module;

	String conUrl;
	
	private String mode;

	/**
	 * Passed to the adapter when appended rows arrive in mode "2".
	 */
	int index = 0;
	
	/**
	 * Decremented once for each successful revocation.
	 */
	int position = 0;
	
	Handler handler = new AccessoryListHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new AccessoryListItemClickListener(this);

	/**
	 * Runs AccessoryOpenTask on an untracked thread; the constructor takes the document id, member
	 * id, counter and mode in that order, unlike this method's parameters.
	 */
	final void startLoading(final String pagemode,final String memberId, final String pdocId, final String counter) {
		new Thread(new AccessoryOpenTask(this,pdocId,memberId,counter,pagemode)).start();
	}

	/**
	 * Clears the old row views, installs a new adapter built from the items and reattaches the
	 * click listener.
	 */
	private void showAccessories(ArrayList acs) {
		List items = buildItems(acs);
		listView.removeAllViewsInLayout();
		adapter = new DocumentListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Parses the accessory list answer and shows it, or hands it to the adapter
	 * when more items were requested (mode "2").
	 */
	static void handleAccessoryList(AccessoryListActivity activity, String xmlDoc, String listMode) {
		activity.accessoryList = new ArrayList();
		ContractListResult result = ContractXmlParser.parseApprovalList(xmlDoc);
		String resultCode = result.getError();
		// Success here is the code "successful". "1" shows the server-exception hint, "error"
		// shows the XML hint, and any other code does nothing.
		if ("successful".equals(resultCode)) {
			activity.accessoryList = result.getItems();
			// Empty and non-empty answers are handled the same way: mode "0" replaces the list (so
			// an empty answer clears it), "2" appends, other modes do nothing, and no empty-list
			// hint is shown.
			if (activity.accessoryList.size() > 0) {
				if ("0".equals(listMode)) {
					activity.showAccessories(activity.accessoryList);
				} else if ("2".equals(listMode)) {
					List items = buildItems(activity.accessoryList);
					activity.adapter.onClick(items, activity.adapter, activity.index);
				}
			} else if ("0".equals(listMode)) {
				activity.showAccessories(activity.accessoryList);
			} else if ("2".equals(listMode)) {
				List items = buildItems(activity.accessoryList);
				activity.adapter.onClick(items, activity.adapter, activity.index);
			}
		} else if ("1".equals(resultCode)) {
			HintMessage.presentation(activity, activity.getString(R.string.serve_Exception));
		} else if ("error".equals(resultCode)) {
			HintMessage.presentation(activity, activity.getString(R.string.found_xml_Exception));
		}
	}

	/**
	 * Turns a server answer into a handler message according to the request type.
	 */
	static void dispatchResult(AccessoryListActivity activity, String result, String docId, int type, String status) {
		Message message = activity.handler.obtainMessage();
		// Same routing as the flow screen: "1", "4" and "TIMEOUT" become what 9, 24 and 3, and a
		// null answer sends nothing.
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
			// Type 1 gives what 1 with xmlDoc and status. Type 2 gives what 5 and type 3 gives
			// what 14, both with xmlDoc and docId and no parsing; other types send nothing.
			if (type == 1) {
				Message resultMessage = activity.handler.obtainMessage();
				resultMessage.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", result);
				bundle.putString("status", status);
				resultMessage.setData(bundle);
				activity.handler.sendMessage(resultMessage);
			} else if (type == 2) {
				Message resultMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				resultMessage.what = 5;
				bundle.putString("xmlDoc", result);
				bundle.putString("docId", docId);
				resultMessage.setData(bundle);
				activity.handler.sendMessage(resultMessage);
			} else if (type == 3) {
				Message resultMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				resultMessage.what = 14;
				bundle.putString("xmlDoc", result);
				bundle.putString("docId", docId);
				resultMessage.setData(bundle);
				activity.handler.sendMessage(resultMessage);
			}
		}
	}

	/**
	 * Shows a wait dialog and starts the work for the chosen menu action.
	 */
	static void performAction(AccessoryListActivity activity, String action, String docId, String pageIndex) {
		// Each action shows a cancelable wait dialog first: "1" runs ContractDetailLoader, "2"
		// reloads the list with mode "2" so rows are appended, and "3" runs AccessoryFetchTask;
		// unknown actions do nothing.
		if ("1".equals(action)) {
			activity.progressDialog = ProgressDialog.show(activity, "\u6b63\u5728\u64a4\u9500\u5408\u540c\u9644\u4ef6",
					"\u8bf7\u7b49\u5f85...", true);
			activity.progressDialog.setCancelable(true);
			activity.loadAccessories(docId);
		} else if ("2".equals(action)) {
			activity.progressDialog = ProgressDialog.show(activity, "\u6b63\u5728\u6253\u5f00\u5408\u540c\u9644\u4ef6",
					"\u8bf7\u8010\u5fc3\u7b49\u5f85...", true);
			activity.progressDialog.setCancelable(true);
			// The member id is always empty for this request.
			activity.startLoading(action, "", docId, pageIndex);
		} else if ("3".equals(action)) {
			activity.progressDialog = ProgressDialog.show(activity, "\u6b63\u5728\u6253\u5f00\u9644\u4ef6\u6d41\u7a0b",
					"\u8bf7\u7b49\u5f85...");
			activity.progressDialog.setCancelable(true);
			activity.loadDetail(docId);
		}
	}
	
	/**
	 * Static, so it uses no resources. Each ContractListItem becomes a row with title, contractId,
	 * time and info. A missing or empty size becomes "0", so info reads "0 kb"; size "120" gives
	 * "120 kb".
	 */
	private static List buildItems(ArrayList list) {
		List items = new ArrayList();
		HashMap item = null;
		for (int i = 0; i < list.size(); i++) {
			item = new HashMap();

			String fileSize = ((ContractListItem) list.get(i)).getSize();
			String time = ((ContractListItem) list.get(i)).getCreateTime();
			if (fileSize == null || "".equals(fileSize)) {
				fileSize = "0";
			}
			String title = ((ContractListItem) list.get(i)).getName();
			String contractId = ((ContractListItem) list.get(i)).getId();

			item.put("title", title);
			item.put("contractId", contractId);
			item.put("time", time);
			item.put("info", fileSize+" kb");
			items.add(item);
		}
		return items;
	}

	
	/**
	 * <p>
	 * Description: runs ContractDetailLoader for the given document on a worker thread
	 * </p>
	 * 
	 * @param docId
	 */
	private void loadAccessories(String docId) {
		new Thread(new ContractDetailLoader(this, docId)).start();
	}

	/**
	 * Static bridge that lets package helpers call the private loadAccessories.
	 */
	static void loadAccessoriesFor(AccessoryListActivity activity, String docId) {
		activity.loadAccessories(docId);
	}

	/**
	 * Handles the answer to a revocation: removes the item on success, otherwise
	 * reports the failure.
	 */
	static void handleRevocation(AccessoryListActivity activity, String xmlDoc, String docId) {
		// Error "0" with result "1" removes the row whose contract id equals docId, decrements
		// position and shows the success hint. Error "0" with any other result shows the failure
		// hint. Any other error is posted as what 23 with the code under the key "falg".
		Message message = activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		ContractResult result = ContractXmlParser.parseContractResult(xmlDoc);
		String code = result.getError();
		if ("0".equals(code)) {
			if ("1".equals(result.getResult())) {
				activity.position--;
				activity.adapter.removeItemByContractId(activity.adapter, docId);
				HintMessage.presentation(activity, activity.getString(R.string.revocation_accessory_succeed));
			} else {
				HintMessage.presentation(activity, activity.getString(R.string.revocation_accessory_failure));
			}
		} else {
			message.what = 23;
			bundle.putString("falg", code);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}

	/**
	 * <p>
	 * Description: lookup accessory info
	 * </p>
	 * 
	 * @param docId
	 */
	final void loadDetail(final String docId) {
		// Runs AccessoryFetchTask for the document on an untracked thread.
		new Thread(new AccessoryFetchTask(this, docId)).start();
	}

	/**
	 * <p>
	 * Description: popup a menu, for all options about the accessory just open
	 * and show accessory list
	 * </p>
	 * 
	 * @param docid
	 */
	public final void showMenu(final String docid) {
		// Builds three labels by index: 0 is info, 1 is revoke and 2 is close.
		String[] menuItems = new String[3];
		for (int i = 0; i < menuItems.length; i++) {
			if (i == 0)
				menuItems[i] = getString(R.string.accessory_info);
			else if (i == 1){
				menuItems[i] = 
						getString(R.string.newAccessory_revocation_accessory);
			}else if (i == 2){
				menuItems[i] = 
						getString(R.string.close_sign_menu);
			}
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.accessory_menu));
		// No OK or cancel buttons are set, so a choice is acted on through
		// AccessoryMenuClickListener, which receives docid.
		alert.setSingleChoiceItems(menuItems, -1,
				new AccessoryMenuClickListener(this, docid));
		alert.create();
		alert.show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accessory_list);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;

		density = (float) ScreenSize.width / 320;
		if (density < 2)
			density = 2;

		titleView = (TextView) findViewById(R.id.title);
		titleView.setTextSize(25);

		Intent intent = this.getIntent();
		conUrl = intent.getStringExtra("conUrl");
		docId = intent.getStringExtra("docId");
		// A missing docId becomes "" before it is sent with the first request.
		if (docId == null) {
			docId = "";
		}

		module = intent.getStringExtra("module");
		// Module "8" or "11" picks the title; any other module keeps the layout's default text.
		if("8".equals(module)){
			titleView.setText(getString(R.string.newaccessory_add_accessory_list));
		}else if("11".equals(module)){
			titleView.setText(getString(R.string.accessoryflow_show_accessory_list));
		}			

		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		isLogin = intent.getBooleanExtra("isLogin", true);

		backLayout = (LinearLayout) findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.AccessoryListView);


		 // The first load uses mode "0" (replace), page "1" and an empty member id; without
		 // activation, only the refresh message is sent.
		 if(AppUtils.isActivated(this)){
			mode = "0";
			String pageIndex = String.valueOf(counter + 1);
			
			progressDialog = ProgressDialog.show(this, "\u6b63\u5728\u6253\u5f00\u5408\u540c\u9644\u4ef6",
					"\u8bf7\u8010\u5fc3\u7b49\u5f85...", true);
			progressDialog.setCancelable(true);
	
			startLoading(mode,"", docId,pageIndex);
		 }else{AppUtils.sendRefreshMessage(handler);}

	}
	
}
