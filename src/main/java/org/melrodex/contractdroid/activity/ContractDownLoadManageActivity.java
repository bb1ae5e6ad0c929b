/*
 * Shows a paged list of contracts under three tabs (all, not yet downloaded, downloaded) plus a
 * text search, and offers a per-contract menu to view details, download or open the file. Each
 * list load shows a blocking progress dialog and runs a background task, and static helpers such
 * as handleResponse and parseContractList turn server XML into handler messages, list rows, saved
 * PDF files or new activities. The requestCode, downloadFilter and paging fields are shared state:
 * each tab or search sets them before loading, and parseContractList reads the code to decide
 * whether to replace the list or append a page.
 */
package org.melrodex.contractdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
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

import org.melrodex.contractdroid.model.ContractDetail;
import org.melrodex.contractdroid.model.ContractDetailEntry;
import org.melrodex.contractdroid.model.ContractListResponse;
import org.melrodex.pdfdroid.activity.DocumentListAdapter;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.FileAutoCompleteTextView;
import org.melrodex.pdfdroid.analysis.HandlerScrollListener;
import org.melrodex.pdfdroid.analysis.HandlerSuggestionListener;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

public class ContractDownLoadManageActivity extends Activity implements View.OnClickListener {
	String loginName;
	String userId;
	String conUrl;
	ScrollListView downloadListView;
	/**
	 * Rows of the latest list response; reset to an empty list at the start of every parse and
	 * replaced only when the response reports no error.
	 */
	ArrayList contractList;
	List items = null;
	int itemCount;
	/**
	 * Download status sent with each list request: "-1" for the all tab, "0" for not downloaded,
	 * "1" for downloaded; search reuses whichever value the last tab left.
	 */
	String downloadFilter;
	DocumentListAdapter contractAdapter;
	Thread loadThread = null;
	Thread downloadThread = null;
	String storageDir = "";
	private LinearLayout backButton;
	private Button notDownloadedTabButton;
	private Button downloadedTabButton;
	private Button downloadTabButton;
	LazyScrollView lazyScrollView;
	private static final String tabLabels[] = { "全部", "未下载合同", "已下载合同" };
	/**
	 * Starts at 1 because onCreate opens the not-downloaded tab.
	 */
	private int tabIndex = 1;
	ProgressDialog progressDialog;
	/**
	 * Tells parseContractList how to apply a response: "a3" to "a6" replace the list and "a7"
	 * appends a page.
	 */
	String requestCode;
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	/**
	 * Reset to 1 before every fresh load, then overwritten by the page number the server returns.
	 */
	int currentPage = 0;
	/**
	 * Filled from the response's total-page value, not from a page length.
	 */
	int pageSize = 0;
	int totalCount = 0;
	/**
	 * Filled from the response's tag value and set to 0 when the tag is missing or empty.
	 */
	int pageCount = 0;
	private Button searchButton;
	FileAutoCompleteTextView searchEditText;
	TextView titleView;
	AdapterView.OnItemClickListener itemClickListener = new ContractManageItemClickListener(
			this);
	Handler handler;
	{
		// Built in an instance initializer, so it already exists when onCreate hands it to the
		// scroll and suggestion listeners.
		handler= new DownloadMessageHandler(this);
	} 

	/**
	 * Runs a filtered load for the text in the search box using the current tab's downloadFilter,
	 * always starting again from page 1.
	 */
	final void search() {
		String file=searchEditText.getText().toString().trim();
		if(AppUtils.isEmpty(file)==true){
			file="";
		}
		// Paging is reset so the results replace the list instead of continuing an earlier one.
		pageCount=0;
		requestCode="a6";
		currentPage=1;
		if (AppUtils.isActivated(ContractDownLoadManageActivity.this) == true) {
			loadContracts(downloadFilter, file,userId, requestCode, String.valueOf(this.currentPage));
		} else {
			// Without activation no request is made; a refresh message is posted to the handler
			// instead.
			AppUtils.sendRefreshMessage(handler);
		}
	}

	/**
	 * Highlights the chosen tab in white, dims the other two to a pale blue, then loads that tab's
	 * list; an index outside 0 to 2 changes nothing.
	 */
	private void selectTab(int index) {
		if (index == 0) {
			downloadTabButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			notDownloadedTabButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			downloadedTabButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			download();
		} else if (index == 1) {
			downloadTabButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			notDownloadedTabButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			downloadedTabButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			showNotDownloaded();
		} else if (index == 2) {
			downloadTabButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			notDownloadedTabButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			downloadedTabButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			if (AppUtils.isActivated(ContractDownLoadManageActivity.this) == true) {
				requestCode = "a5";
				this.downloadFilter = "1";
				pageCount = 0;
				currentPage = 1;
				loadContracts(this.downloadFilter, "", userId, requestCode, String.valueOf(this.currentPage));
			} else {
				AppUtils.sendRefreshMessage(handler);
			}
		}
	}

 

	/**
	 * The caller's request code is passed in the username position and handed on to the task with
	 * the other arguments.
	 */
	final void loadContracts(String status, final String text,
			final String userId, final String username, final String currentPage) {
		// The dialog cannot be cancelled, so the screen stays blocked while the background load
		// runs; each call replaces the stored dialog.
		progressDialog = ProgressDialog.show(
				ContractDownLoadManageActivity.this,
				getString(R.string.gain_open_contract_list),
				getString(R.string.wait), true);
		progressDialog.setCancelable(false);
		(new Thread(new DocumentDownloadTask(this, status, userId, currentPage,
				text, username))).start();
	}

 


	/**
	 * Replaces the list view's adapter with a new one built from this page's rows, so any rows
	 * shown before are dropped.
	 */
	private void showContracts(final List pageItems, String status) {
		List items = buildDisplayItems(pageItems, status);
		downloadListView.removeAllViewsInLayout();
		contractAdapter = new DocumentListAdapter(this, items);
		downloadListView.setAdapter(contractAdapter);
		downloadListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Each start* helper runs its task on a new thread that is not stored; only startLoadThread
	 * keeps its thread in loadThread.
	 */
	static void startContractRequest(ContractDownLoadManageActivity activity, String docId, String downStatus) {
		new Thread(new DocumentStatusTask(activity, docId, downStatus)).start();
	}

	/**
	 * Turns a server response into a handler message. The request type selects
	 * the action: 1 flag result, 2 save the PDF, 3 open details, 4 status
	 * result, 5 save and open the PDF.
	 */
	static void handleResponse(ContractDownLoadManageActivity activity, String result, String downStatus,
			int requestType, String status, String docId, String isDelete) {
		// "1", "4" and "TIMEOUT" are checked before the request type and send fixed codes 9, 24
		// and 3; a null result sends nothing at all.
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
		} else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			if (requestType == 1) {
				Message resultMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				String flag = ContractXmlParser.parseContractResult(result).getResult();
				resultMessage.what = 13;
				bundle.putString("falg", flag);
				bundle.putString("downstatus", downStatus);
				bundle.putString("docId", docId);
				bundle.putString("isdelete", isDelete);
				resultMessage.setData(bundle);
				activity.handler.sendMessage(resultMessage);
			} else if (requestType == 2) {
				Message resultMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				ContractDetail payload = ContractXmlParser.parseContractDetail(result);
				if ("0".equals(payload.getError())) {
					activity.storageDir = SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), "7");
					String docName = payload.getName().concat(".pdf");
					byte[] content = payload.getPdfData();
					if (isInsideFolder(activity.storageDir, docName)
							&& SignRequestBuilder.writeFileToDirectory(activity.storageDir, docName, content)) {
						resultMessage.what = 2;
						bundle.putString("docname", docName);
						bundle.putString("downstatus", downStatus);
						bundle.putString("docId", docId);
						resultMessage.setData(bundle);
						activity.handler.sendMessage(resultMessage);
					}
				} else if ("1".equals(payload.getError())) {
					resultMessage.what = 4;
					activity.handler.sendMessage(resultMessage);
				} else if (payload.getError() == null) {
					resultMessage.what = 8;
					activity.handler.sendMessage(resultMessage);
				}
			} else if (requestType == 3) {
				Bundle bundle = new Bundle();
				Message resultMessage = activity.handler.obtainMessage();
				// A null result never reaches this point, so only an empty string takes the else
				// branch and sends code 9.
				if (result != null && !"".equals(result)) {
					resultMessage.what = 1;
					bundle.putString("xmlDoc", result);
					// The downStatus argument is stored under the "docId" key.
					bundle.putString("docId", downStatus);
					resultMessage.setData(bundle);
					activity.handler.sendMessage(resultMessage);
				} else {
					resultMessage.what = 9;
					activity.handler.sendMessage(resultMessage);
				}
			} else if (requestType == 4) {
				Message resultMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", result);
				bundle.putString("downstatus", downStatus);
				bundle.putString("status", status);
				resultMessage.setData(bundle);
				resultMessage.what = 5;
				activity.handler.sendMessage(resultMessage);
			} else if (requestType == 5) {
				Message resultMessage = activity.handler.obtainMessage();
				ContractDetail payload = ContractXmlParser.parseContractDetail(result);
				if ("0".equals(payload.getError())) {
					activity.storageDir = SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), "7");
					String docName = payload.getName().concat(".pdf");
					// Opening stops quietly when the name resolves outside the storage folder; no
					// file is written here, only the path under storageDir is opened with the
					// module, user and connection extras.
					if (!isInsideFolder(activity.storageDir, docName)) {
						return;
					}
					Intent intent = AppUtils.createPdfIntent(Uri.parse("file://"
							+ new StringBuilder(String.valueOf(activity.storageDir)).append("/").append(docName).toString()),
							activity);
					intent.putExtra("module", "13");
					intent.putExtra("docId", "");
					intent.putExtra("loginname", activity.loginName);
					intent.putExtra("userId", activity.userId);
					intent.putExtra("conUrl", activity.conUrl);
					activity.startActivity(intent);
				} else if ("1".equals(payload.getError())) {
					resultMessage.what = 4;
					activity.handler.sendMessage(resultMessage);
				} else if (payload.getError() == null) {
					resultMessage.what = 8;
					activity.handler.sendMessage(resultMessage);
				}
			}
		}
	}

	/**
	 * Compares canonical paths so that ".." parts and links are resolved first. For example,
	 * folder "/sd/app/7" and name "../x.pdf" give target "/sd/app/x.pdf", which lacks the prefix
	 * "/sd/app/7/" and returns false. The trailing separator keeps a sibling such as "/sd/app/70"
	 * from matching; any IOException also returns false.
	 */
	private static boolean isInsideFolder(String folder, String name) {
		try {
			File base = new File(folder).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			String prefix = base.getPath().endsWith(File.separator) ? base.getPath()
					: base.getPath() + File.separator;
			return target.getPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Because it rebuilds the list view, this must run on the main thread, as Android requires for
	 * view changes. A non-numeric page, size or tag value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	static void parseContractList(ContractDownLoadManageActivity activity, String xml, String downStatus,
			String requestCode) {
		activity.contractList = new ArrayList();
		ContractListResponse response = ContractXmlParser.parseContractListResponse(xml);
		if ("0".equals(response.getError())) {
			activity.contractList = response.getItems();
			if (response.getTotalPage() != null && !"".equals(response.getTotalPage())) {
				activity.pageSize = Integer.parseInt(response.getTotalPage());
			}
			if (response.getPage() != null && !"".equals(response.getPage())) {
				activity.currentPage = Integer.parseInt(response.getPage());
			}
			if (response.getSize() != null && !"".equals(response.getSize())) {
				activity.totalCount = Integer.parseInt(response.getSize());
			}
			if (response.getTag() != null && !"".equals(response.getTag())) {
				activity.pageCount = Integer.parseInt(response.getTag());
			} else {
				activity.pageCount = 0;
			}
			// "a7" appends a further page to the adapter, the other codes replace the list
			if (activity.contractList.size() > 0) {
				if (!"a3".equals(requestCode) && !"a4".equals(requestCode) && !"a5".equals(requestCode)
						&& !"a6".equals(requestCode)) {
					if ("a7".equals(requestCode)) {
						List list = buildDisplayItems(activity.contractList, downStatus);
						activity.contractAdapter.onClick(list, activity.contractAdapter, activity.totalCount);
					}
				} else {
					activity.showContracts(activity.contractList, downStatus);
				}
			} else if (!"a3".equals(requestCode) && !"a4".equals(requestCode) && !"a5".equals(requestCode)
					&& !"a6".equals(requestCode)) {
				if ("a7".equals(requestCode)) {
					List list = buildDisplayItems(activity.contractList, downStatus);
					activity.contractAdapter.onClick(list, activity.contractAdapter, activity.totalCount);
				}
			} else {
				activity.showContracts(activity.contractList, downStatus);
				HintMessage.presentation(activity, activity.getString(R.string.list_empty));
			}
		}
	}

	/**
	 * Sends the names to the handler as message 98 under the bundle key "fileNmeList".
	 */
	static void sendFileNameList(ContractDownLoadManageActivity activity, ArrayList fileNames) {
		Message message = activity.handler.obtainMessage();
		message.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", fileNames);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}

	/**
	 * Each entry must be a ContractDetailEntry, otherwise the cast throws. Every row map gets the
	 * same status, and a missing or empty size becomes "0 kb", while a size of "120" becomes "120
	 * kb". The "img" key holds the entry's serial number.
	 */
	static List buildDisplayItems(final List entries, String status) {
		 List result = new ArrayList();
		for (int index = 0; index < entries.size(); index++) {
			String contractId = ((ContractDetailEntry) entries.get(index))
					.getId();
			String fileTitle = ((ContractDetailEntry) entries.get(index))
					.getName();
			String size = ((ContractDetailEntry) entries.get(index))
					.getSize();
			String deleteFlag = ((ContractDetailEntry) entries.get(
					index)).getIsDelete();
			String time = ((ContractDetailEntry) entries.get(index))
					.getCreateTime();
			String info = "";
			if (size != null && "".equals(size) == false) {
				info = size;
			} else {
				info = "0";
			}
			Map hashMap = new HashMap();
			info = (new StringBuilder(String.valueOf(info))).append( " kb").toString();
			String iconId = ((ContractDetailEntry) entries.get(index))
					.getSerialNum();
			hashMap.put("img", iconId);
			hashMap.put("title", fileTitle);
			hashMap.put("time", time);
			hashMap.put("info", info);
			hashMap.put("contractId", contractId);
			hashMap.put("isdelete", deleteFlag);
			hashMap.put("downstatus", status);
			result.add(hashMap);
		}
		return result;

		
	}
	

	/**
	 * Default tab: request code "a4" with filter "0", starting at page 1; with no activation only
	 * a refresh message is posted.
	 */
	private void showNotDownloaded() {
		if (AppUtils.isActivated(this) == true) {
			this.requestCode = "a4";
			this.downloadFilter = "0";
			pageCount = 0;
			currentPage = 1;
			this.loadContracts(this.downloadFilter, "", userId, this.requestCode, String.valueOf(this.currentPage));
		} else {
			AppUtils.sendRefreshMessage(handler);
		}
	}

	static void startLoadThread(ContractDownLoadManageActivity activity, String value) {
		activity.loadThread = new Thread(new DocumentInfoTask(activity, value));
		activity.loadThread.start();
	}

	static void startContractFetch(ContractDownLoadManageActivity activity, String docId, String downStatus) {
		new Thread(new DocumentListLoadTask(activity, docId, downStatus)).start();
	}

	static void startContractUpdate(ContractDownLoadManageActivity activity, String docId, String downStatus,
			String isDelete) {
		new Thread(new DocumentListFetchTask(activity, docId, downStatus, isDelete)).start();
	}

	static void startContractFileRequest(ContractDownLoadManageActivity activity, String docId, String downStatus) {
		new Thread(new DocumentFileDownloadTask(activity, docId, downStatus)).start();
	}

	/**
	 * The all tab: request code "a3" with filter "-1".
	 */
	private void download() {
		if (AppUtils.isActivated(ContractDownLoadManageActivity.this) == true) {
			requestCode = "a3";
			downloadFilter = "-1";
			pageCount = 0;
			currentPage = 1;
			this.loadContracts(downloadFilter, "", userId, requestCode, String.valueOf(this.currentPage));
		} else {
			AppUtils.sendRefreshMessage(handler);
		}
	}

	 
	/**
	 * The first argument goes to the details screen as "xmlDoc" and the second as "docId", with
	 * module "6" and the user's login data.
	 */
	protected final void openDetails(String filePath, String file) {
		Intent intent = new Intent(this, ContractDownLoadDetailsActivity.class);
		intent.putExtra("xmlDoc", filePath);
		intent.putExtra("module", "6");
		intent.putExtra("docId", file);
		intent.putExtra("userId", userId);
		intent.putExtra("loginname", loginName);
		intent.putExtra("conUrl", conUrl);
		startActivity(intent);
	}

	/**
	 * The menu length depends on the two flags: downStatus "1" with deleteFlag "0" gives four
	 * entries (info, download, delete copy, open); "1" with "1" or any "-1" gives only the info
	 * entry; every other pair gives two, info and download. For example downStatus "0" with
	 * deleteFlag "0" yields info and download.
	 */
	public final void showContractMenu(String contractId, String contractName,
			String downStatus, String deleteFlag) {
	     String[] menuItems=null;
		if ("1".equals(downStatus) && "0".equals(deleteFlag)) {
			menuItems = new String[4];
		} else  if ("1".equals(downStatus) && "1".equals(deleteFlag)) {
			menuItems = new String[1];
		}else if ("-1".equals(downStatus) && "0".equals(deleteFlag)) {
			menuItems = new String[1];
		}else if ("-1".equals(downStatus) && "1".equals(deleteFlag)) {
			menuItems = new String[1];
		}else if ("-1".equals(downStatus)) {
			menuItems = new String[1];
		}else{
			menuItems = new String[2];
		}
		for (int i = 0; i < menuItems.length; i++) {
			if (i == 0) {
				menuItems[i] = getString(R.string.contract_info);
			} else if (i == 1) {
				menuItems[i] = getString(R.string.download_contract);
			} else if ((i == 2 && "0".equals(deleteFlag))
					&& ("1".equals(downStatus))||("-1".equals(downStatus))) {
				menuItems[i] = getString(R.string.delect_contract_transcript);
			} else if (i == 3) {
				menuItems[i] = getString(R.string.open_contract);
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ContractDownLoadManageActivity.this);
		builder.setTitle(getString(R.string.contract_menu));
		// No item starts selected (-1); the choice listener and the OK listener share this
		// activity to act on the picked entry.
		builder.setSingleChoiceItems(menuItems, -1, new ChoiceClickListener(this));
		builder.setPositiveButton(getString(R.string.ok),
				new ContractManageDialogListener(this, contractId,
						contractName, downStatus, deleteFlag));

		builder.setNegativeButton(getString(R.string.cancel),
				new ContractManageCancelListener(this));
		builder.create();
		builder.show();
	}

	@Override
	public void onClick(View paramView) {
		// Tab buttons record the new tabIndex before selectTab loads that tab.
		switch (paramView.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.autoCompleteButton:
			search();
			break;
		case R.id.downloadcontract:
			tabIndex = 0;
			selectTab(tabIndex);
			break;
		case R.id.no_downloadcontract:
			tabIndex = 1;
			selectTab(tabIndex);
			break;

		case R.id.already_downloadcontract:
			tabIndex = 2;
			selectTab(tabIndex);
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contract_download_manage);
		titleView = (TextView) findViewById(R.id.title);
		Intent intent = getIntent();
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		conUrl = intent.getStringExtra("conUrl");
		// A missing user id becomes an empty string so later requests never get null.
		if (AppUtils.isEmpty(userId) == true) {
			userId = "";
		}
		 
		backButton = (LinearLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		notDownloadedTabButton = (Button) findViewById(R.id.no_downloadcontract);
		downloadedTabButton = (Button) findViewById(R.id.already_downloadcontract);
		downloadTabButton = (Button) findViewById(R.id.downloadcontract);
		downloadListView = (ScrollListView) findViewById(R.id.downloadcontractListView);
		notDownloadedTabButton.setOnClickListener(this);
		downloadedTabButton.setOnClickListener(this);
		downloadTabButton.setOnClickListener(this);

		backButton = (LinearLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		gestureDetector = new GestureDetector(
				ContractDownLoadManageActivity.this,
				new SwipeGestureListener(this));
		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		lazyScrollView = (LazyScrollView) findViewById(R.id.contract_down_ScrollView);
		// The scroll view receives the swipe detector and reports scrolling to the handler.
		lazyScrollView.setGestureDetector(gestureDetector);
		lazyScrollView.init();
		lazyScrollView
				.setScrollListener(new HandlerScrollListener(handler));
		searchButton = (Button) findViewById(R.id.autoCompleteButton);
		searchButton.setOnClickListener(this);

		searchEditText = (FileAutoCompleteTextView) findViewById(R.id.contractDownEditText);
		LinearLayout container = (LinearLayout) findViewById(R.id.autoCompleteLinearLayout);
		searchEditText.setContainer(container);
		searchEditText.setScrollView(lazyScrollView);
		searchEditText
				.setListener(new HandlerSuggestionListener(
						handler));

		// Loads the not-downloaded tab, matching the starting tabIndex of 1.
		showNotDownloaded();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Always returns true, marking every menu item as handled whatever the super call returns.
		super.onOptionsItemSelected(item);
		item.getItemId();
		return true;
	}
}
