/*
 * Shows the user's contracts in a scrolling list with a search box, and pages through search
 * results fetched on background threads. Both onCreate and search reset the paging fields and call
 * searchContracts, which opens a non-cancelable progress dialog and starts a ContractSearchTask
 * with a search type of "2". dispatchResponse turns a raw server reply into a numbered message for
 * the ContractFlowHandler. showContractResult parses a contract-list reply, copies its paging
 * fields, and then either rebuilds the list or hands the rows to the existing adapter. Tapping a
 * row goes through ContractItemClickListener, and showContractMenu opens a single-choice dialog
 * for one contract.
 */
package org.melrodex.contractdroid.activity;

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
import java.util.Map;

import org.melrodex.contractdroid.model.ContractBrief;
import org.melrodex.contractdroid.model.ContractBriefList;
import org.melrodex.pdfdroid.activity.DocumentListAdapter;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.FileAutoCompleteTextView;
import org.melrodex.pdfdroid.analysis.HandlerScrollListener;
import org.melrodex.pdfdroid.analysis.HandlerSuggestionListener;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;

public class ContractFolwManageActivity extends Activity  implements View.OnClickListener{
	ProgressDialog progressDialog;
	
	float density;
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	LinearLayout backButton;
	TextView titleView;
	Thread listThread = null;
	Thread infoThread = null;
	String pendingContractId = null;
	
	FileAutoCompleteTextView searchEditText;
	private Button searchButton;

	/**
	 * Set from the items of the last reply whose error code was "0"; toItemMaps expects every
	 * entry to be a ContractBrief.
	 */
	List contractBriefs = null;

	ScrollListView contractListView;
	
	LazyScrollView scrollView;

	private final String[] menuItems = { "查看流程", "添加附件", "查看附件","退出菜单"};
	
	//登陆客户姓名，客户ID，请求类型、合同地址
	String loginName;
	String userId;
	String searchType;
	String conUrl;
	
	//获取合同列表的页面相关
	int pageNo = 0;
	/**
	 * onCreate and search set pageNo to 1 and pageSize to 0, and showContractResult then
	 * overwrites each value from the reply whenever the matching field is non-empty.
	 */
	int pageSize;
	int totalRecords = 0;
	int totalPages = 0;

	int itemCount;
	DocumentListAdapter adapter;

	/**
	 * Created once and attached again by showList every time the list is rebuilt, so every new
	 * adapter gets the same listener.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ContractItemClickListener(this);


	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v){
		// Any view id other than the search button and the back layout is ignored.
		int id = v.getId();
		switch (id) {
		case R.id.autoCompleteButton:
			search();
			break;
		case R.id.backButton:
			this.finish();
			break;
		}
	}
	
	/**
	 * 查询按钮的动作
	 */
	final void search() {
		String fileName = searchEditText.getText().toString().trim();
		// Empty input becomes "", which the initial load in onCreate also sends, so an empty
		// search asks for the unfiltered list.
		if (AppUtils.isEmpty(fileName)) {
			fileName = "";
		}
		// Type "2" and page 1 make the reply replace the current list rather than add to it.
		pageSize = 0;
		searchType = "2";
		pageNo = 1;
		// When the app is not activated, no request is made and a refresh message goes to the
		// handler instead.
		if(AppUtils.isActivated(ContractFolwManageActivity.this)){
			searchContracts(fileName, userId,searchType,String.valueOf(pageNo));
		}else{
			AppUtils.sendRefreshMessage(handler);
		}
	}
	
	/**
	 * Field initialisers run before onCreate, so the handler already exists when onCreate passes
	 * it to the scroll and suggestion listeners and to the first search.
	 */
	Handler handler = new ContractFlowHandler(this);

	void loadContractInfo(String contractId){
		// Shows no progress dialog itself; startRequest shows one before it calls this method.
		new Thread(new ContractInfoTask(this,contractId)).start();
	}
	
	/**
	 * 启动搜索线程
	 */
	final void startSearchThread(final String fileName,final String userId,final String pageNo,final String searchBy) {
		// The task runs off the UI thread and gets this activity, so it can reach the dispatch and
		// handler methods.
		new Thread(new ContractSearchTask(ContractFolwManageActivity.this,fileName,userId,pageNo,searchBy)).start();
	}
	
	/**
	 * 展示合同列表
	 */
	private void showList(final List list) {
		List data = toItemMaps(list);
		// Old rows are removed and a new adapter is built, so the adapter field always refers to
		// the list that is currently shown.
		contractListView.removeAllViewsInLayout();
		adapter = new DocumentListAdapter(this, data);
		contractListView.setAdapter(adapter);
		contractListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 解析合同列表结果并刷新列表（"2"：新列表；"3"：追加到已有列表）
	 */
	final void showContractResult(String xmlDoc, String searchBy) {
		ContractBriefList result = ContractXmlParser.parseContractBriefList(xmlDoc);
		// Replies with any other error code leave the list and all paging fields unchanged.
		if ("0".equals(result.getError())) {
			contractBriefs = new ArrayList();
			contractBriefs = result.getItems();
			if (result.getSize() != null && !"".equals(result.getSize())) {
				// Integer.parseInt throws NumberFormatException on a non-numeric value, so a
				// malformed size, page, totalPage or tag field stops the method at that point.
				totalRecords = Integer.parseInt(result.getSize());
			}
			if (result.getPage() != null && !"".equals(result.getPage())) {
				pageNo = Integer.parseInt(result.getPage());
			}
			if (result.getTotalPage() != null && !"".equals(result.getTotalPage())) {
				totalPages = Integer.parseInt(result.getTotalPage());
			}
			if (result.getTag() != null && !"".equals(result.getTag())) {
				pageSize = Integer.parseInt(result.getTag());
			} else {
				pageSize = 0;
			}
			// Example: a type "3" reply with two items turns them into maps and passes them, with
			// totalPages, to adapter.onClick. A type "2" reply with no items clears the list and
			// shows the list_empty hint.
			if (contractBriefs.size() > 0) {
				if ("2".equals(searchBy)) {
					showList(contractBriefs);
				} else if ("3".equals(searchBy)) {
					List data = toItemMaps(contractBriefs);
					// adapter is created only in showList, so a type "3" reply needs an earlier
					// type "2" result to have built the list.
					adapter.onClick(data, adapter, totalPages);
				}
			} else if ("2".equals(searchBy)) {
				showList(contractBriefs);
				HintMessage.presentation(this, getString(R.string.list_empty));
			} else if ("3".equals(searchBy)) {
				List data = toItemMaps(contractBriefs);
				adapter.onClick(data, adapter, totalPages);
			}
		}
	}

	/**
	 * 根据服务器返回结果向Handler发送对应消息
	 */
	final void dispatchResponse(String result, String docId, int requestType, String status) {
		Message message = handler.obtainMessage();
		// The special codes are checked first: "1" sends what 9, "4" sends what 24 and "TIMEOUT"
		// sends what 3. A null result sends nothing.
		if ("1".equals(result)) {
			message.what = 9;
			handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 3;
			handler.sendMessage(message);
		} else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			// requestType 1 sends the list XML with what 1, requestType 2 is checked for an error
			// flag first, and requestType 3 sends the XML with the document id under what 6. Any
			// other type sends nothing.
			if (requestType == 1) {
				Message listMessage = handler.obtainMessage();
				listMessage.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", result);
				bundle.putString("status", status);
				listMessage.setData(bundle);
				handler.sendMessage(listMessage);
			} else if (requestType == 2) {
				Message docMessage = handler.obtainMessage();
				Bundle bundle = new Bundle();
				// If the parsed status error is "error", what 23 carries the flag. Otherwise what
				// 5 carries the XML and the document id.
				String flag = ContractXmlParser.parseContractStatus(result).getError();
				if ("error".equals(flag)) {
					docMessage.what = 23;
					bundle.putString("falg", flag);
					docMessage.setData(bundle);
					handler.sendMessage(docMessage);
				} else {
					docMessage.what = 5;
					bundle.putString("xmlDoc", result);
					bundle.putString("docId", docId);
					docMessage.setData(bundle);
					handler.sendMessage(docMessage);
				}
			} else if (requestType == 3) {
				Message docMessage = handler.obtainMessage();
				Bundle bundle = new Bundle();
				docMessage.what = 6;
				bundle.putString("xmlDoc", result);
				bundle.putString("docId", docId);
				docMessage.setData(bundle);
				handler.sendMessage(docMessage);
			}
		}
	}

	/**
	 * 显示等待框并按请求类型启动对应的线程
	 */
	final void startRequest(String type, String contractId, String fileName, String pageNo) {
		// Types "0" and "1" both start a ContractInfoTask and differ only in the dialog title.
		// Type "2" is the only one whose dialog can be cancelled. Any other type shows no dialog
		// and starts nothing.
		if ("0".equals(type)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.gain_contract_info),
					getString(R.string.wait), true);
			progressDialog.setCancelable(false);
			loadContractInfo(contractId);
		} else if ("1".equals(type)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.contract_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(false);
			loadContractInfo(contractId);
		} else if ("2".equals(type)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.contract_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			startSearchThread(fileName, userId, pageNo, type);
		} else if ("3".equals(type)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.contract_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(false);
			startSearchThread(fileName, userId, pageNo, type);
		}
	}

	/**
	 * 将文件名列表发送给Handler
	 */
	final void sendFileNameList(ArrayList fileNames) {
		// Sends the names as what 98 under the "fileNmeList" key, so the handler must read that
		// exact key.
		Message message = handler.obtainMessage();
		message.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", fileNames);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	/**
	 * 从合同基本信息列表转换成页面可使用的Map列表
	 * @param contracts 合同基本信息列表
	 * @return 页面展示使用的Map列表
	 */
	final List toItemMaps(final List contracts) {
		// An empty input gives an empty list. Each map has the keys img, title, contractId, info
		// and contractstatus.
		List list = new ArrayList();
		for (int counter = 0; counter < contracts.size(); counter++) {
			Map map = new HashMap();
			String fileName = ((ContractBrief) contracts.get(counter))
					.getName();
			String lastModified = ((ContractBrief) contracts.get(counter))
					.getSize();
			String fileId = ((ContractBrief) contracts.get(counter))
					.getId();
			String fileStatus = ((ContractBrief) contracts.get(counter))
					.getStatus();
			String[] status = this.getResources().getStringArray(
					R.array.contract_status);

			// The status string is used as an index into the contract_status array. For example,
			// status "2" selects the third label. A non-numeric status throws
			// NumberFormatException, and an index outside the array throws
			// ArrayIndexOutOfBoundsException.
			String fileInfo = status[(Integer.valueOf(fileStatus))];
			map.put("img", ((ContractBrief) contracts.get(counter)).getSerialNum());
			map.put("title", fileName);
			map.put("contractId", fileId);
			map.put("info", fileInfo);
			map.put("contractstatus", fileStatus);
			list.add(map);
		}
		return list;
	}
	
	/**
	 * 搜索合同
	 * @param fileName 搜索条件
	 */
	final void searchContracts(final String fileName,final String userId,final String searchType, final String pageNo) {
		// Unlike startRequest, this always shows the contract-list dialog as non-cancelable before
		// the search thread starts.
		progressDialog = ProgressDialog.show(this, this
				.getString(R.string.contract_list), this
				.getString(R.string.wait), true);
		progressDialog.setCancelable(false);
		startSearchThread(fileName,userId, pageNo, searchType);

	}

	/**
	 * 启动线程获取输入框的文件名列表
	 */
	static void searchContracts(ContractFolwManageActivity activity, String keyword, String userId) {
		// This static overload fetches the names for the search box suggestions and shows no
		// progress dialog.
		new Thread(new ContractListTask(activity, keyword, userId)).start();
	}

	final void loadContractFlow(String contractId, String status) {
		// Starts the same ContractInfoTask as loadContractInfo and passes it only the contract id.
		new Thread(new ContractInfoTask(this, contractId)).start();
	}

	final void loadContractAccessories(String contractId) {
		new Thread(new ContractAccessoryListTask(this, contractId)).start();
	}

	/**
	 * 显示合同菜单
	 */
	public final void showContractMenu(final String contractId,final String contractStatus,final String isLocal) {
		"4".equals(contractStatus);

		String[] menuList;
		// The array has one slot, so the loop fills only the flow-tracking entry.
		menuList = new String[1];

		for (int i = 0; i < menuList.length; i++) {
			if (i==0) {
				//跟踪流程
				menuList[i] = this.getString(R.string.select_flow);
			} else if (i==1) {
				//添加附件
				menuList[i] = this.getString(R.string.newAccessory_add_accessory);
			} else if (i==2) {
				//查看附件
				menuList[i] = this.getString(R.string.newAccessory_select_accessory);
			} else if (i==3) {
				menuList[i] = this.getString(R.string.newAccessory_revocation_accessory);
			}
		}
		AlertDialog.Builder sortByDialog = new AlertDialog.Builder(this);
		sortByDialog.setTitle(this.getString(R.string.contract_menu));
		// An initial selection of -1 leaves no option checked. The listener gets the contract id
		// and the isLocal flag to act on the chosen index.
		sortByDialog.setSingleChoiceItems(menuList, -1,new ContractOptionClickListener(ContractFolwManageActivity.this,contractId,isLocal));

		sortByDialog.create();
		sortByDialog.show();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contract_flow_manage);
		
		
		// Example: a 480-pixel-wide screen gives 480/320 = 1.5, which is raised to the minimum of
		// 2. A 1080-pixel screen gives 3.375.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		density = (float) ScreenSize.width / (float) 320;
		if (density < 2) {
			density = 2;
		}
		titleView=(TextView)this.findViewById(R.id.title);
		
		
		//获取数据
		Intent intent = getIntent();
		loginName=intent.getStringExtra("loginname");
		userId=intent.getStringExtra("userId");
		this.conUrl = intent.getStringExtra("conUrl");
		// A missing or empty userId extra is replaced with "" before it is passed to the search
		// tasks.
		if(AppUtils.isEmpty(userId)){
			userId = "";
		}

		backButton = (LinearLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
	
		contractListView = (ScrollListView) findViewById(R.id.flowContractListView);	
		
		gestureDetector = new GestureDetector(this,new ContractGestureListener(ContractFolwManageActivity.this));
		viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper1);		
		scrollView = (LazyScrollView) findViewById(R.id.contract_flow_ScrollView);
		// The scroll view gets the gesture detector and is initialised before its scroll listener
		// is set. Scroll events then reach the handler through HandlerScrollListener.
		scrollView.setGestureDetector(gestureDetector);
		scrollView.init();
		scrollView.setScrollListener(new HandlerScrollListener(handler));

		//搜索框
		searchButton = (Button) findViewById(R.id.autoCompleteButton);
		searchButton.setOnClickListener(this);
		searchEditText = (FileAutoCompleteTextView) findViewById(R.id.flowContractEditText);
		LinearLayout autoCompleteLayout = (LinearLayout) findViewById(R.id.autoCompleteLinearLayout);
		// The text box is given its container and the scroll view, and its suggestion events go to
		// the same handler.
		searchEditText.setContainer(autoCompleteLayout);
		searchEditText.setScrollView(scrollView);
		searchEditText.setListener(new HandlerSuggestionListener(handler));
		
		//查询默认值，以便刚进入页面显示所有信息
		if(AppUtils.isActivated(ContractFolwManageActivity.this)){
			pageSize = 0;
			searchType = "2";
			pageNo = 1;
			searchContracts("",userId, searchType,String.valueOf(pageNo));
		}else{
			AppUtils.sendRefreshMessage(handler);
		}
		
	}
}
