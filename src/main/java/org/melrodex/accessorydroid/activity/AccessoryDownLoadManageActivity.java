/*
 * Lists accessory files on two tabs, not yet downloaded (status "0") and downloaded (status "1"),
 * fetching them page by page from a server on worker threads and applying results through the
 * Handler. onCreate reads the login name, user id and connection URL extras, wires the tab, back
 * and search buttons, the scroll view and the search box, then loads the not-downloaded tab. Each
 * request first sets requestCode, downloadStatus, pageSize and currentPage. Static helpers then
 * turn the server's XML into Handler messages or list updates and write back the paging fields.
 * Downloaded PDFs are saved to a subdirectory only after a canonical-path check, and can then be
 * opened in the viewer.
 */
package org.melrodex.accessorydroid.activity;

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
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.FileAutoCompleteTextView;
import org.melrodex.pdfdroid.analysis.HandlerScrollListener;
import org.melrodex.pdfdroid.analysis.HandlerSuggestionListener;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.ui.viewer.ViewerActivity;

public class AccessoryDownLoadManageActivity extends Activity implements
		View.OnClickListener {
	LazyScrollView scrollView;
	ScrollListView listView;
	private Button noDownloadButton;
	private Button alreadyDownloadButton;
	private LinearLayout backButtonLayout;
	private ViewFlipper viewFlipper;

	private GestureDetector gestureDetector;
	private Button searchButton;
	DocumentListAdapter listAdapter;
	FileAutoCompleteTextView searchText;
	float density; // 屏幕缩放比例（最小为 2）
	/**
	 * Module code passed unchanged to the viewer and details activities.
	 */
	String module = "10";
	String userId;
	Thread listThread = null;
	Thread docThread = null;
	String loginName;
	String connectionUrl;
	/**
	 * Set to "a4" for the default list, "a5" for the downloaded tab and "a6" for a search;
	 * handleAccessoryList redraws the list for a3 to a6 and appends a page for a8.
	 */
	String requestCode;
	/**
	 * "0" for the not-downloaded tab, "1" for the downloaded tab; a search reuses it, so it
	 * searches the current tab.
	 */
	String downloadStatus;
	int selectedItem;
	/**
	 * Paging state: reset before each new request, then overwritten from the server's reply in
	 * handleAccessoryList.
	 */
	int currentPage = 0;
	int totalCount = 0;
	int pageCount = 0;
	int pageSize = 0;
	int tabIndex = 0;
	TextView titleView;
	ProgressDialog progressDialog;
	/**
	 * 文件列表点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new DownLoadManageItemClickListener(
			this);
	/**
	 * handler
	 */
	Handler handler = new DownLoadManageHandler(this);


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置管理视图
		setContentView(R.layout.accessory_download_manage);

		// Screen size goes into ScreenSize's static fields and also drives the density below.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;

		// Width over 320, raised to at least 2: a 720-pixel-wide screen gives 2.25, while a
		// 480-pixel one gives 1.5 and becomes 2.
		density = ScreenSize.width / (float) 320;
		if (density < 2)
			density = 2;

		Intent intent = getIntent();

		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		connectionUrl = intent.getStringExtra("conUrl");

		// Requests always get a non-null user id, an empty string when the extra is missing.
		if (AppUtils.isEmpty(userId)) {
			userId = "";
		}
		titleView = (TextView) this.findViewById(R.id.title);
		noDownloadButton = (Button) this.findViewById(R.id.no_downloadaccessory);
		alreadyDownloadButton = (Button) this.findViewById(R.id.already_downloadaccessory);
		
		noDownloadButton.setOnClickListener(this);
		alreadyDownloadButton.setOnClickListener(this);
		
		listView = (ScrollListView) this.findViewById(R.id.downloadaccessoryListView);

		backButtonLayout = (LinearLayout) this.findViewById(R.id.backButton);
		backButtonLayout.setOnClickListener(this);

		// Fling gestures caught by the scroll view go to a PageFlingListener bound to this
		// activity.
		gestureDetector = new GestureDetector(this, new PageFlingListener(this));
		viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper1);

		scrollView = (LazyScrollView) this.findViewById(R.id.acc_down_ScrollView);
		scrollView.setGestureDetector(gestureDetector);
		scrollView.init();
		// Scroll events reach this activity only as Handler messages.
		scrollView.setScrollListener(new HandlerScrollListener(handler));

		searchButton = (Button) this.findViewById(R.id.autoCompleteButton);
		searchButton.setOnClickListener(this);

		searchText = (FileAutoCompleteTextView) this.findViewById(R.id.accessoryDownEditText);
		LinearLayout autoCompleteLayout = (LinearLayout) this.findViewById(R.id.autoCompleteLinearLayout);
		// The suggestion box is told its container and the scroll view, and reports suggestions
		// through the Handler.
		searchText.setContainer(autoCompleteLayout);
		searchText.setScrollView(scrollView);
		searchText.setListener(new HandlerSuggestionListener(handler));

		loadDefaultList();
	}
	/**
	 * Searches the current tab by trimmed file name, an empty name when the box is blank, from
	 * page 1 with request code "a6". If the app is not activated, a refresh message goes to the
	 * Handler instead.
	 */
	final void searchAccessories(){
		String fileName = searchText.getText().toString().trim();
		if (AppUtils.isEmpty(fileName))
			fileName = "";

		pageSize = 0;
		requestCode = "a6";
		currentPage = 1;
		if (AppUtils.isActivated(this)) {
			fetchAccessoryList(downloadStatus, fileName, userId, requestCode, String.valueOf(currentPage));
		} else
			AppUtils.sendRefreshMessage(handler);
	}
	/**
	 * Shows a progress dialog that the user can't cancel, then starts DownLoadDetailTask on a new
	 * thread. The task's constructor takes userId and currentPage before the name, unlike this
	 * method's own parameter order.
	 */
	final void fetchAccessoryList(String downstatus,String pdfName,String userId,String requestCode,String currentPage){
		progressDialog = ProgressDialog.show(this, getString(R.string.gain_accessory_list), getString(R.string.wait), true);
		progressDialog.setCancelable(false);
		Thread downThread = new Thread(new DownLoadDetailTask(this, downstatus, userId, currentPage, pdfName, requestCode));
		downThread.start();
	}
	/**
	 * Builds fresh row maps and a fresh adapter each time, so the old list is fully replaced, not
	 * merged.
	 */
	private void showAccessoryList(List accessorylist,String downstatus){
		
		List dataList = buildAccessoryList(accessorylist,downstatus);// 构造列表
		// Old child views are cleared before the new adapter is attached.
		listView.removeAllViewsInLayout(); // 先移除列表界面的所有子视图
		listAdapter = new DocumentListAdapter(this, dataList);

		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 在后台线程中执行附件文件请求
	 */
	static void startFileTask(AccessoryDownLoadManageActivity activity, String first, String second) {
		new Thread(new ContractListTask(activity, first, second)).start();
	}

	/**
	 * 根据请求结果和请求类型向 handler 发送相应的消息
	 */
	static void handleResponse(AccessoryDownLoadManageActivity activity, String result, String downstatus, int type, String status, String docId) {
		// Maps a server reply to a Handler message. Result "1" sends 9, "4" sends 24 and "TIMEOUT"
		// sends 3. A null result or type 1 sends nothing. Otherwise type selects the path: 2 saves
		// a PDF and sends 14 with its URI, 3 saves a PDF and sends 2 with its name, 4 checks
		// detail XML and sends 1, and 5 forwards the XML as 5. Any error flag other than "0" sends
		// 23 with the flag under key "falg".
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
		} else if (result != null && type != 1) {
			if (type == 2) {
				String dir = SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), "8");
				Message fileMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				ContractDetail contractFile = ContractXmlParser.parseContractDetail(result);
				String flag = contractFile.getError();
				if ("0".equals(flag)) {
					String fileName = contractFile.getName().concat(".pdf");
					byte[] content = contractFile.getPdfData();
					// The file is written only if the data is non-empty and the name resolves
					// inside dir; if a check or the write fails, no message is sent at all.
					if (content.length > 0 && isWithinDirectory(dir, fileName) && SignRequestBuilder.writeFileToDirectory(dir, fileName, content)) {
						String uriStr = "file://" + dir + "/" + fileName;
						fileMessage.what = 14;
						bundle.putString("uriStr", uriStr);
						bundle.putString("docId", docId);
						fileMessage.setData(bundle);
						activity.handler.sendMessage(fileMessage);
					}
				} else {
					fileMessage.what = 23;
					bundle.putString("falg", flag);
					fileMessage.setData(bundle);
					activity.handler.sendMessage(fileMessage);
				}
			} else if (type == 3) {
				String dir = SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), "8");
				Message fileMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				ContractDetail documentFile = ContractXmlParser.parseContractDetail(result);
				String flag = documentFile.getError();
				if ("0".equals(flag)) {
					String fileName = documentFile.getName().concat(".pdf");
					// Same containment check and write as type 2, but on success it sends message
					// 2 carrying the bare file name and download status instead of a URI.
					if (isWithinDirectory(dir, fileName) && SignRequestBuilder.writeFileToDirectory(dir, fileName, documentFile.getPdfData())) {
						fileMessage.what = 2;
						bundle.putString("docname", fileName);
						bundle.putString("downstatus", downstatus);
						bundle.putString("docId", docId);
						fileMessage.setData(bundle);
						activity.handler.sendMessage(fileMessage);
					}
				} else {
					fileMessage.what = 23;
					bundle.putString("falg", flag);
					fileMessage.setData(bundle);
					activity.handler.sendMessage(fileMessage);
				}
			} else if (type == 4) {
				Message detailMessage = activity.handler.obtainMessage();
				// Only the error flag of the parsed info is used; the raw XML itself is what gets
				// forwarded.
				String flag = ContractXmlParser.parseContractInfo(result).getError();
				if ("0".equals(flag)) {
					Bundle bundle = new Bundle();
					detailMessage.what = 1;
					bundle.putString("xmlDoc", result);
					// 此类型下第二个参数为文件 id
					bundle.putString("docId", downstatus);
					detailMessage.setData(bundle);
					activity.handler.sendMessage(detailMessage);
				} else {
					detailMessage.what = 23;
					Bundle bundle = new Bundle();
					bundle.putString("falg", flag);
					detailMessage.setData(bundle);
					activity.handler.sendMessage(detailMessage);
				}
			} else if (type == 5) {
				// Status replies are not parsed here; the raw XML, download status and status
				// string are passed on as message 5.
				Message statusMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", result);
				bundle.putString("downstatus", downstatus);
				bundle.putString("status", status);
				statusMessage.setData(bundle);
				statusMessage.what = 5;
				activity.handler.sendMessage(statusMessage);
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links, so a name like "../x.pdf" ends up outside
	 * base and returns false. A trailing separator is added to the base first, so base "/a/b"
	 * rejects "/a/bc/x.pdf". Any IOException also gives false.
	 */
	private static boolean isWithinDirectory(String dir, String fileName) {
		try {
			File base = new File(dir).getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			String basePath = base.getPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.getPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 解析附件列表并刷新界面（a3~a6 重新显示列表，a8 追加下一页）
	 */
	static void handleAccessoryList(AccessoryDownLoadManageActivity activity, String xml, String requestCode, String downstatus) {
		// Does nothing unless the reply's error flag is "0". Total count, page number and page
		// count change only when the reply has non-empty values, but pageSize falls back to 0 when
		// the tag is missing.
		ArrayList accessoryList = new ArrayList();
		ContractListResponse listResult = ContractXmlParser.parseContractListResponse(xml);
		if ("0".equals(listResult.getError())) {
			if (listResult.getSize() != null && !"".equals(listResult.getSize())) {
				activity.totalCount = Integer.parseInt(listResult.getSize());
			}
			if (listResult.getPage() != null && !"".equals(listResult.getPage())) {
				activity.currentPage = Integer.parseInt(listResult.getPage());
			}
			if (listResult.getTotalPage() != null && !"".equals(listResult.getTotalPage())) {
				activity.pageCount = Integer.parseInt(listResult.getTotalPage());
			}
			if (listResult.getTag() != null && !"".equals(listResult.getTag())) {
				activity.pageSize = Integer.parseInt(listResult.getTag());
			} else {
				activity.pageSize = 0;
			}
			accessoryList = listResult.getItems();
			boolean isListRequest = "a3".equals(requestCode) || "a4".equals(requestCode)
					|| "a5".equals(requestCode) || "a6".equals(requestCode);
			// A non-empty page either replaces the list (a3 to a6) or goes to the adapter's
			// onClick with the page count, to be appended (a8).
			if (accessoryList.size() > 0) {
				if (isListRequest) {
					activity.showAccessoryList(accessoryList, downstatus);
				} else if ("a8".equals(requestCode)) {
					List dataList = buildAccessoryList(accessoryList, downstatus);
					activity.listAdapter.onClick(dataList, activity.listAdapter, activity.pageCount);
				}
			} else if (isListRequest) {
				activity.showAccessoryList(accessoryList, downstatus);
				HintMessage.presentation(activity, activity.getString(R.string.list_empty));
			} else if ("a8".equals(requestCode)) {
				List dataList = buildAccessoryList(accessoryList, downstatus);
				activity.listAdapter.onClick(dataList, activity.listAdapter, activity.pageCount);
			}
		}
	}

	/**
	 * 将文件名列表发送给 handler
	 */
	static void sendFileNameList(AccessoryDownLoadManageActivity activity, ArrayList<String> fileNames) {
		// Sends the names as message 98 under key "fileNmeList".
		Message message = activity.handler.obtainMessage();
		message.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", fileNames);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}

	/**
	 * 
	 * @param folderlist
	 *            外部处理过的目录列表
	 * @return 返回一个集合（文件型、目录型）UI显示的集合
	 */
	static List  buildAccessoryList(List folderlist,String downstatus) {
		// Turns each entry, which must be a ContractDetailEntry, into a row map. The row gets the
		// serial number as the image, the name, id, the given download status and the delete flag.
		// Size text gets " kb" added, so "120" shows as "120 kb" and an empty or null size shows
		// as "0 kb".
		List list = new ArrayList();
		for (int i = 0; i < folderlist.size(); i++) {
			Map alterMap = new HashMap();

			String infoStr = ((ContractDetailEntry) folderlist.get(i)).getSize();
			if (infoStr == null || "".equals(infoStr))
				infoStr = "0";
			String title = ((ContractDetailEntry) folderlist.get(i)).getName();
			String contractId = ((ContractDetailEntry) folderlist.get(i))
					.getId();
			String isDelete = ((ContractDetailEntry) folderlist.get(i)).getIsDelete();
			alterMap.put("img", ((ContractDetailEntry) folderlist.get(i))
							.getSerialNum()); // 文件缩略图
			alterMap.put("title", title); // 文件名
			alterMap.put("contractId", contractId); // 文件id
			alterMap.put("downstatus", downstatus); // 文件状态
			alterMap.put("isdelete", isDelete); // 是否删除
			alterMap.put("info", infoStr + " kb"); // 文件大小
			list.add(alterMap);

		}
		return list;
	}
	/**
	 * Not-downloaded tab: code "a4", status "0", page 1 and no name filter; without activation
	 * only a refresh message is sent.
	 */
	private void loadDefaultList() {

		if (AppUtils.isActivated(this)) {
			requestCode = "a4";
			downloadStatus = "0";
			pageSize = 0;
			currentPage = 1;
			fetchAccessoryList(downloadStatus, "",userId,requestCode, String.valueOf(currentPage));
		} else
			AppUtils.sendRefreshMessage(handler);
	}

	/**
	 * Like the other start helpers, each call starts a new thread for its task, with no limit on
	 * how many run at once.
	 */
	static void startInfoTask(AccessoryDownLoadManageActivity activity, String value) {
		new Thread(new DownLoadContentTask(activity, value)).start();
	}

	static void startDownloadTask(AccessoryDownLoadManageActivity activity, String first, String second) {
		new Thread(new DownLoadFileTask(activity, first, second)).start();
	}

	static void startStatusTask(AccessoryDownLoadManageActivity activity, String value) {
		new Thread(new DownLoadPageTask(activity, value)).start();
	}

	/**
	 * The chosen tab's label turns white and the other turns light blue before the list reloads;
	 * tab 0 goes through loadDefaultList, tab 1 uses code "a5" and status "1", and any other index
	 * does nothing.
	 */
	final void selectTab(int tabIndex) {
		if (tabIndex == 0) {
			noDownloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			alreadyDownloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			loadDefaultList();

		/**
		 *  已下载
		 */
		} else if (tabIndex == 1) {
			noDownloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			alreadyDownloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			if (AppUtils.isActivated(this)) {
				requestCode = "a5";
				downloadStatus = "1";
				pageSize = 0;
				currentPage = 1;
				fetchAccessoryList(downloadStatus, "",userId,requestCode, String.valueOf(currentPage));
			} else
				AppUtils.sendRefreshMessage(handler);
		}
	}


	/**
	 * 
	 * @param uri
	 *            文件的地址
	 * @param docId
	 *            文件id
	 */
	public final void openViewer(Uri uri, String docId) {
		// REORDER_TO_FRONT brings an existing viewer instance forward rather than stacking a new
		// one; its result comes back to onActivityResult with request code 0.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClass(this, ViewerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("module", module);
		intent.putExtra("docId", docId);
		intent.putExtra("conUrl", connectionUrl);
		startActivityForResult(intent, 0);
	}
	/**
	 * The first argument is passed to the details activity as the "xmlDoc" extra, along with the
	 * module, user, login name, document id and connection URL.
	 */
	protected final void showAccessoryDetails(String isShare,String docId) {
		Intent detailIntent = null;
			detailIntent = new Intent(this,AccessoryDownLoadDetailsActivity.class);
			detailIntent.putExtra("xmlDoc", isShare);
			detailIntent.putExtra("module", module);
			detailIntent.putExtra("userId", userId);
			detailIntent.putExtra("loginname", loginName);
			detailIntent.putExtra("docId", docId);
			detailIntent.putExtra("conUrl", connectionUrl);
			startActivity(detailIntent);	
	}


	/**
	 * 单击文件弹出选择菜单
	 * 
	 * @param docId
	 *            文件id
	 * @param path
	 *            文件路径
	 * @param downstatus
	 *            下载状态，"1" 已下载，"0" 未下载
	 */
	public final void showOptionMenu(String docId, String path, String downstatus) {
		// Downloaded files get three choices (info, download, select), not-downloaded ones the
		// first two. The dialog opens with nothing chosen (-1), and the OK listener receives the
		// document id, path and status.
		String[] btnrealname = null;
		
		if ("1".equals(downstatus)) {
			btnrealname = new String[3];
		}else if("0".equals(downstatus)){
			btnrealname = new String[2];
		}
		
		for (int btnIndex = 0; btnIndex < btnrealname.length; btnIndex++) {
			if (btnIndex == 0) {
				btnrealname[btnIndex] =this.getString(R.string.accessory_info);
			} else if (btnIndex == 1) {
				btnrealname[btnIndex] = this.getString(R.string.download_accessory);
			}else if (btnIndex == 2) {
				btnrealname[btnIndex] = this.getString(R.string.select_accessory);
			}
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(this.getString(R.string.accessory_menu));
		dialog.setSingleChoiceItems(btnrealname, -1, new ChoiceClickListener(this));
		dialog.setPositiveButton(this.getString(R.string.ok), new AccessoryOptionClickListener(this,docId,path,downstatus));
		dialog.setNegativeButton(this.getString(R.string.cancel), new DownLoadManageDialogListener(this));
		dialog.create();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Back closes the activity, the two tab buttons record and apply tabIndex, and the search
		// button runs a search.
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.no_downloadaccessory:
			tabIndex = 0;
			selectTab(tabIndex);
			break;
		case R.id.already_downloadaccessory:
			tabIndex = 1;
			selectTab(tabIndex);
			break;
			case R.id.autoCompleteButton:
			searchAccessories();
			break;
		}
	}
}
