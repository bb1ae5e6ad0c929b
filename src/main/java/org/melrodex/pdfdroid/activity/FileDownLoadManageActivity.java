/*
 * Runs a document list screen with three filter tabs, a search box and a menu of actions for each
 * document. Each list request sets statusCode, the filter and page 1, shows a blocking progress
 * dialog and starts a runnable on a new thread. dispatchResponse turns server replies into
 * numbered handler messages, and handleFileListResponse parses a list reply to replace or append
 * rows. A statusCode of a3, a4 or a5 makes a list reply replace the whole list, while a7 appends a
 * page. Downloads are written under subdirectory "6" and opened from there, while documents
 * fetched for viewing are written under "3".
 */
package org.melrodex.pdfdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import org.melrodex.pdfdroid.model.ContactInfo;
import org.melrodex.pdfdroid.model.BookDetail;
import org.melrodex.pdfdroid.model.DocumentPayload;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.ui.viewer.ViewerActivity;

public class FileDownLoadManageActivity extends Activity implements View.OnClickListener {
	/**
	 * Taken from the intent in onCreate and set to "" when empty, then sent with every list
	 * request.
	 */
	String userId;
	/**
	 * Request kind for the current list: a3 for all, a4 for not downloaded or search, a5 for
	 * downloaded. dispatchResponse copies it into each list message.
	 */
	String statusCode;
	private Button noDownloadButton;
	private Button alreadyDownloadButton;
	private Button downloadButton;
	private LinearLayout backButtonLayout;
	DocumentListAdapter adapter = null;
	FileAutoCompleteTextView searchEditText;
	ScrollListView downloadListView;
	/**
	 * Filter sent with list requests: -1 for all, 0 for not downloaded, 1 for downloaded.
	 * searchFiles keeps whatever value the last tab set.
	 */
	String downloadFilter;
	private Button autoCompleteButton;
	private final int invalidCode = -2;
	private final int unsetCode = -1;
	String conUrl;
	List fileList = null;
	Thread worker = null;
	int itemCount;
	/**
	 * Screen width divided by 320, with a floor of 2, computed in onCreate.
	 */
	float scale;
	/**
	 * Taken from the tag field of each successful list reply, or 0 when that field is absent.
	 * saveDownloadedFile lowers it when a row leaves the not-downloaded list.
	 */
	int downloadedCount;
	private static final String filterLabels[] = { "全部", "未下载文档", "已下载文档" };
	/**
	 * Starts at 1 to match the not-downloaded list that onCreate loads first.
	 */
	int selectedTab = 1;
	
	private ViewFlipper viewFlipper;
	
	private String pendingUrl = null;
	String module = "3";
	String loginName;
	GestureDetector gestureDetector;
	
	LazyScrollView scrollView;
	/**
	 * Paging state filled from each successful list reply: pageIndex takes the total page value,
	 * requestFlag the current page and totalPages the size. Every new request resets requestFlag
	 * to 1.
	 */
	int requestFlag = 0;
	int pageIndex = 0;
	int totalPages = 0;
	
	/**
	 * Receives the messages built by dispatchResponse and sendFileNameList. onCreate also passes
	 * it to the scroll listener and the suggestion listener.
	 */
	Handler handler = new ManageMessageHandler(this);
	ProgressDialog progressDialog;
	
	final void searchFiles(){
		String autoCompletetext = searchEditText.getText().toString().trim();
		// Null or blank text becomes "", so the request carries a string.
		if (AppUtils.isEmpty(autoCompletetext)) {
			autoCompletetext = "";
		}
		// a4 makes the reply replace the list, and page 1 restarts paging. The current
		// downloadFilter is kept, so the search stays within the selected tab.
		statusCode = "a4";
		requestFlag = 1;
		// Without activation no request is made, and a refresh message goes to the handler
		// instead.
		if(AppUtils.isActivated(this)){
			requestFileList(statusCode, autoCompletetext, userId, downloadFilter, String.valueOf(requestFlag));
		}else{
			AppUtils.sendRefreshMessage(handler);
		}
	}
	/**
	 * 发送查询文档列表请求
	 */
	final void requestFileList(String statusCode,String autoCompletetext,String userId,String downloadFilter, String pageIndex){
		progressDialog = ProgressDialog.show(FileDownLoadManageActivity.this, this.getString(R.string.download_file_list), this
				.getString(R.string.wait), true);
		// Back cannot dismiss the dialog. Each request stores a new dialog in this field.
		progressDialog.setCancelable(false);

		// pageIndex is the page number as a string, for example "1" from
		// String.valueOf(requestFlag). The work runs on a new thread, so this method returns at
		// once.
		DownloadFileRunnable dfr = new DownloadFileRunnable(this, downloadFilter, userId, pageIndex, autoCompletetext, statusCode);
		new Thread(dfr).start();
		
	}
	
	private void showFileList(ArrayList arrayList, String downStatus) {
		List data = toDisplayList(arrayList, downStatus);
		
		// A new adapter replaces the old one, so rows from earlier pages are dropped.
		downloadListView.removeAllViewsInLayout();
		adapter = new DocumentListAdapter(this, data);
		downloadListView.setAdapter(adapter);
		downloadListView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Like the other start methods, this spawns a new thread on every call, and nothing here
	 * keeps, joins or cancels it.
	 */
	static void startDocumentTask(FileDownLoadManageActivity activity, String first, String second) {
		new Thread(new LoadFileListRunnable(activity, first, second)).start();
	}
	
	/**
	 * Parses a file list response and shows or appends its entries depending on the request status.
	 */
	static void handleFileListResponse(FileDownLoadManageActivity activity, String downStatus, String xmlDoc,
			String status) {
		BookDetail result = ContractXmlParser.parseBookDetail(xmlDoc);
		String flag = result.getError();
		// Only the error flag "0" counts as success. Any other non-empty flag is shown to the user
		// as the message text.
		if ("0".equals(flag)) {
			ArrayList arrayList = result.getItems();
			// An empty or missing paging field leaves the earlier value in place. A non-numeric
			// value makes parseInt throw NumberFormatException.
			if (result.getTotalPage() != null && !"".equals(result.getTotalPage())) {
				activity.pageIndex = Integer.parseInt(result.getTotalPage());
			}
			if (result.getPage() != null && !"".equals(result.getPage())) {
				activity.requestFlag = Integer.parseInt(result.getPage());
			}
			if (result.getSize() != null && !"".equals(result.getSize())) {
				activity.totalPages = Integer.parseInt(result.getSize());
			}
			if (result.getTag() != null && !"".equals(result.getTag())) {
				activity.downloadedCount = Integer.parseInt(result.getTag());
			} else {
				activity.downloadedCount = 0;
			}
			// With rows present, a3, a4 and a5 replace the list and a7 appends through
			// adapter.onClick; any other status is ignored. For example, status a7 with 10 items
			// appends 10 rows and passes totalPages along.
			if (arrayList.size() > 0) {
				if (!"a3".equals(status) && !"a4".equals(status) && !"a5".equals(status)) {
					if ("a7".equals(status)) {
						List data = toDisplayList(arrayList, downStatus);
						activity.adapter.onClick(data, activity.adapter, activity.totalPages);
					}
				} else {
					activity.showFileList(arrayList, downStatus);
				}
			} else if (!"a3".equals(status) && !"a4".equals(status) && !"a5".equals(status)) {
				if ("a7".equals(status)) {
					List data = toDisplayList(arrayList, downStatus);
					activity.adapter.onClick(data, activity.adapter, activity.totalPages);
					HintMessage.presentation(activity, activity.getString(R.string.add_data_failure));
				}
			} else {
				// An empty a3, a4 or a5 reply clears the list and shows list_empty. status is
				// passed here instead of downStatus, but an empty list has no rows to carry it.
				activity.showFileList(arrayList, status);
				HintMessage.presentation(activity, activity.getString(R.string.list_empty));
			}
		} else if (!flag.equals("") && !flag.isEmpty()) {
			HintMessage.presentation(activity, flag);
		}
	}
	
	/**
	 * Turns a server response into a handler message according to the kind of request.
	 */
	static void dispatchResponse(FileDownLoadManageActivity activity, String result, String docId,
			String downStatus, int type) {
		// Fixed reply codes are checked first: "1" sends message 9, "4" sends 24 and "TIMEOUT"
		// sends 3. A null result sends nothing.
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
			if (type == 1) {
				Message listMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", result);
				bundle.putString("downstatus", downStatus);
				// statusCode is read when the reply is dispatched, not when the request was sent.
				// A tab switch in between therefore changes how the rows are treated.
				bundle.putString("status", activity.statusCode);
				listMessage.setData(bundle);
				listMessage.what = 5;
				activity.handler.sendMessage(listMessage);
			} else if (type == 2) {
				Message detailsMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				// Only the error flag is read here, and on success the raw XML is forwarded with
				// message 1.
				String flag = ContractXmlParser.parseCategoryInfo(result).getError();
				if ("0".equals(flag)) {
					detailsMessage.what = 1;
					bundle.putString("xmlDoc", result);
					bundle.putString("docId", docId);
					detailsMessage.setData(bundle);
					activity.handler.sendMessage(detailsMessage);
				} else {
					detailsMessage.what = 23;
					// Error messages carry the flag under the key "falg", and receivers must read
					// that exact key.
					bundle.putString("falg", flag);
					detailsMessage.setData(bundle);
					activity.handler.sendMessage(detailsMessage);
				}
			} else if (type == 3) {
				Message downloadMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				downloadMessage.what = 6;
				bundle.putString("xmlDoc", result);
				bundle.putString("downstatus", downStatus);
				bundle.putString("docId", docId);
				downloadMessage.setData(bundle);
				activity.handler.sendMessage(downloadMessage);
			} else if (type == 4) {
				// Documents fetched for opening go to subdirectory "3", apart from downloads under
				// "6".
				String dirPath = SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), "3");
				Message openMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				DocumentPayload file = ContractXmlParser.parseDocumentPayload(result);
				String flag = file.getError();
				if ("0".equals(flag)) {
					String fileName = file.getName().concat(".pdf");
					if (isInsideDirectory(dirPath, fileName) && SignRequestBuilder.writeFileToDirectory(dirPath, fileName, file.getPdfData())) {
						String uriStr = "file://" + dirPath + "/" + fileName;
						openMessage.what = 13;
						bundle.putString("uriStr", uriStr);
						bundle.putString("docId", docId);
						bundle.putString("module", activity.module);
						openMessage.setData(bundle);
						activity.handler.sendMessage(openMessage);
					}
				} else {
					openMessage.what = 23;
					bundle.putString("falg", flag);
					openMessage.setData(bundle);
					activity.handler.sendMessage(openMessage);
				}
			}
		}
	}
	
	static void sendFileNameList(FileDownLoadManageActivity activity, ArrayList fileNames) {
		Message message = activity.handler.obtainMessage();
		// Message 98 carries the names under the key "fileNmeList".
		message.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", fileNames);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}
	
	/**
	 * One row per ContactInfo: size in kb, title, docId, date and serial number under "img". Every
	 * row gets the same downStatus. An empty input gives an empty list.
	 */
	static List toDisplayList(ArrayList arrayList, String downStatus) {
		List data = new ArrayList();
		for (int i = 0; i < arrayList.size(); i++) {
			Map map = new HashMap();
			// The size goes into info with a " kb" suffix, so "120" becomes "120 kb".
			String address = ((ContactInfo) arrayList.get(i)).getDocSize();
			String title = ((ContactInfo) arrayList.get(i)).getName();
			String docId = ((ContactInfo) arrayList.get(i)).getId();
			String docDate = ((ContactInfo) arrayList.get(i)).getCreateTime();
			map.put("img", ((ContactInfo) arrayList.get(i)).getSerialNum());
			map.put("title", title);
			map.put("docId", docId);
			map.put("info", address + " kb");
			map.put("time", docDate);
			map.put("downstatus", downStatus);
			data.add(map);
		}
		return data;
	}
	
	/**
	 * 默认加载文档列表
	 * */
	private void loadFileList(){
		// Selects the not-downloaded filter on page 1. Both onCreate and the tab at index 1 use
		// this.
		statusCode = "a4";
		downloadFilter = "0";
		downloadedCount = 0;
		requestFlag = 1;
		if(AppUtils.isActivated(this)){
			requestFileList(statusCode, "", userId, downloadFilter, String.valueOf(requestFlag));
		}else{
			AppUtils.sendRefreshMessage(handler);
		}
	}
	
	static void startDocumentInfoTask(FileDownLoadManageActivity activity, String value) {
		new Thread(new FetchDocumentRunnable(activity, value)).start();
	}
	
	static void startDocumentFetchTask(FileDownLoadManageActivity activity, String first, String second) {
		new Thread(new DownloadPageRunnable(activity, first, second)).start();
	}
	
	/**
	 * Saves a downloaded document and removes it from the not-downloaded list.
	 */
	static void saveDownloadedFile(FileDownLoadManageActivity activity, String xmlDoc, String docId,
			String downStatus) {
		// "6" is the download folder that startLocalFileTask later searches.
		String dirPath = SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), "6");
		Message message = activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		DocumentPayload file = ContractXmlParser.parseDocumentPayload(xmlDoc);
		String flag = file.getError();
		if ("0".equals(flag)) {
			String fileName = file.getName().concat(".pdf");
			if (isInsideDirectory(dirPath, fileName) && SignRequestBuilder.writeFileToDirectory(dirPath, fileName, file.getPdfData())) {
				// Only the not-downloaded list (downStatus "0") loses the row and lowers the
				// count; in the other lists the row stays. If the name check or the write fails,
				// nothing is shown.
				if ("0".equals(downStatus)) {
					activity.downloadedCount--;
					activity.adapter.removeItemByDocId(activity.adapter, docId);
				}
				String succeed = activity.getString(R.string.pdfFile_down_succeed);
				HintMessage.presentation(activity, fileName + "，" + succeed);
			}
		} else {
			message.what = 23;
			bundle.putString("falg", flag);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}
	
	/**
	 * Resolves both paths to canonical form, so "." and ".." segments are applied. If resolution
	 * throws IOException, the file is rejected. For example, base /d/6 with "../x.pdf" gives
	 * /d/x.pdf, which is rejected.
	 */
	private static boolean isInsideDirectory(String dirPath, String fileName) {
		try {
			File base = new File(dirPath).getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			// The appended separator rejects a sibling such as /d/6x/a.pdf and a name that
			// resolves to the folder itself.
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	static void startLocalFileTask(FileDownLoadManageActivity activity, String fileName, String value) {
		String dirPath = SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), "6");
		// A null or empty name, or a file missing from folder "6", shows cannot_find_file followed
		// by the name. Otherwise the file is opened on a new thread.
		if (fileName != null && !"".equals(fileName) && SignRequestBuilder.fileExists(dirPath + "/" + fileName)) {
			new Thread(new OpenFileRunnable(activity, dirPath, fileName, value)).start();
		} else {
			HintMessage.presentation(activity, activity.getString(R.string.cannot_find_file) + fileName);
		}
	}

	private void download() {
		// a3 with filter -1 is the all-documents tab, index 0.
		statusCode = "a3";
		downloadFilter = "-1";
		downloadedCount = 0;
		requestFlag = 1;
		if(AppUtils.isActivated(this)){
			requestFileList(statusCode, "", userId, downloadFilter, String.valueOf(requestFlag));
		}else{
			AppUtils.sendRefreshMessage(handler);
		}
	}
	
	/**
	 * Index 1 is not downloaded, 2 is downloaded and 0 is all. The chosen button turns white and
	 * the others light blue, then the list reloads from page 1. Other indexes do nothing.
	 */
	final void selectTab(int index) {
		if (index == 1) {
			noDownloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			alreadyDownloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			downloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			loadFileList();
		} else if (index == 2) {
			noDownloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			alreadyDownloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			downloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			// a5 with filter 1 lists downloaded documents.
			statusCode = "a5";
			downloadFilter = "1";
			downloadedCount = 0;
			requestFlag = 1;
			if(AppUtils.isActivated(this)){
				requestFileList(statusCode, "", userId, downloadFilter, String.valueOf(requestFlag));
			}else{
				AppUtils.sendRefreshMessage(handler);
			}

		} else if (index == 0) {
			noDownloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			alreadyDownloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			download();
		}
	}
	
	/**
	 * 响应文档列表的点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new ManageItemClickListener(this);
	
	/**
	 * 打开文档
	 */
	public final void openViewer(Uri uri, String docId) {
		// Targets ViewerActivity explicitly and sends the module field. openWithChooser instead
		// takes module as a parameter and lets AppUtils build the intent.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClass(this, ViewerActivity.class);
		intent.putExtra("module", module);
		intent.putExtra("docId", docId);
		this.startActivity(intent);
	}
	
	/**
	 * 打开文档
	 * */
	public final void openWithChooser(Uri uri, String module, String docId) {
		Intent intent = AppUtils.createPdfIntent(uri, this);
		intent.putExtra("module", module);
		intent.putExtra("docId", docId);
		intent.putExtra("loginname", loginName);
		intent.putExtra("userId", userId);
		intent.putExtra("conUrl", conUrl);
		startActivity(intent);
	}
	
	/**
	 * 查看文档详情
	 * */
	protected final void openDetails(String XMLContent, String docId) {
		Intent intent = new Intent(this, FileDownLoadDetailsActivity.class);
		intent.putExtra("xmlDoc", XMLContent);
		// The module extra is fixed to "3" here, whatever the module field holds.
		intent.putExtra("module", "3");
		intent.putExtra("docId", docId);
		intent.putExtra("conUrl", conUrl);
		startActivity(intent);
	}
	
	/**
	 * 对文档进行操作菜单
	 */
	public final void showFileMenu(final String docId, final String docName, String downStatus,
			String fileSize) {

		// The menu grows with downStatus: -1 gives info only, 0 adds download, and 1 adds open.
		// Only these three values are handled, and the loop below needs menuStrings set.
		int numbers = 0;
		String[] menuStrings = null;
		if ("-1".equals(downStatus)) {
			numbers = 1;
			menuStrings = new String[numbers];
		} else if ("0".equals(downStatus)) {
			numbers = 2;
			menuStrings = new String[numbers];
		} else if ("1".equals(downStatus)) {
			numbers = 3;
			menuStrings = new String[numbers];
		}

		// Each label is fixed by position, so index 1 is download and index 2 is open whenever
		// they exist.
		for (int i = 0; i < menuStrings.length; i++) {
			if (i == 0) {
				menuStrings[i] = getString(R.string.sign_file_info);
			} else if (i == 1) {
				menuStrings[i] = this.getString(R.string.sign_file_down);
			} else if (i == 2) {
				menuStrings[i] = this.getString(R.string.sign_open_file);
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getString(R.string.pdfFile_down_menu));
		
		// -1 leaves no item preselected.
		builder.setSingleChoiceItems(menuStrings, -1 , new SetDialogChoiceListener(this));
		// The ok label sits on the negative button and carries the confirm listener with the
		// document data. The cancel label sits on the positive button and dismisses the dialog.
		builder.setNegativeButton(this.getString(R.string.ok), new DownloadConfirmListener(this,docId, fileSize, docName, downStatus));
		builder.setPositiveButton(this.getString(R.string.cancel), new DismissDialogListener(this));
		builder.create();
		builder.show();
	}
	
	/**
	 * 响应选项卡的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.autoCompleteButton:
			searchFiles();
			break;
		case R.id.no_download:
			// selectedTab is recorded before selectTab reloads the list, so it matches the tab
			// that is shown.
			selectedTab = 1;
			selectTab(selectedTab);
			break;
		case R.id.alread_download:
			selectedTab = 2;
			selectTab(selectedTab);
			break;
		case R.id.download:
			selectedTab = 0;
			selectTab(selectedTab);
			break;
		}
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_download_manage);
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // ScreenSize holds static fields, so these values are shared beyond this activity.
        ScreenSize.width = dm.widthPixels;
        ScreenSize.height = dm.heightPixels;
        // For example, a width of 480 gives 1.5, which is raised to 2, while 1080 gives 3.375.
        scale = ScreenSize.width/320f;
        if(scale < 2) {
        	scale = 2;
        }  
		
		findViewById(R.id.title);
		Intent option = getIntent();
		loginName = option.getStringExtra("loginname");
		userId = option.getStringExtra("userId");
		conUrl = option.getStringExtra("conUrl");
		if (AppUtils.isEmpty(userId)) {
			userId = "";
		}
		
		downloadListView = (ScrollListView) this.findViewById(R.id.downloadListView);
		noDownloadButton = (Button) findViewById(R.id.no_download);
		alreadyDownloadButton = (Button) findViewById(R.id.alread_download);
		downloadButton = (Button) findViewById(R.id.download);
		noDownloadButton.setOnClickListener(this);
		alreadyDownloadButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		backButtonLayout = (LinearLayout) findViewById(R.id.backButton);
		backButtonLayout.setOnClickListener(this);
		
		gestureDetector = new GestureDetector(this, new ManageGestureListener(this));		  
		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		scrollView = (LazyScrollView) findViewById(R.id.file_down_ScrollView);
		// The scroll view gets the gesture detector and init before its scroll listener, which
		// reports to handler like the search suggestions below.
		scrollView.setGestureDetector(gestureDetector);
		scrollView.init();
		scrollView.setScrollListener(new HandlerScrollListener(handler));
		autoCompleteButton = (Button) this
				.findViewById(R.id.autoCompleteButton);
		autoCompleteButton.setOnClickListener(this);
		searchEditText = (FileAutoCompleteTextView) this.findViewById(R.id.fileDownEditText);
		LinearLayout docLayout = (LinearLayout) findViewById(R.id.autoCompleteLinearLayout);
		searchEditText.setContainer(docLayout);
		searchEditText.setScrollView(scrollView);
		searchEditText.setListener(new HandlerSuggestionListener(handler));
		// The first load uses the not-downloaded tab, which matches the initial selectedTab of 1.
		loadFileList();
	}
	
	private View.OnTouchListener touchListener = new ManageTouchListener(this);
}
