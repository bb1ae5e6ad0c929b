/*
 * Lists accessories for one of three signature states and opens a fetched file in ViewerActivity.
 * The tab buttons and the search button reset paging and call loadAccessoryList, which shows a
 * blocking progress dialog and runs SignatureSubmitRunnable on a new thread. handleResponse turns
 * a server reply into a numbered message for messageHandler, and parseAccessoryList turns list XML
 * into rows for the adapter. The static signatureStatus is set by the selected tab and is read
 * when loading, when saving a fetched PDF and when starting the viewer. onCreate must run before
 * any tab is selected, because selectSignTab uses the views it binds; onResume reselects the
 * current tab, so each return to the foreground reloads the list.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.pdfdroid.analysis.FileAutoCompleteTextView;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.ui.viewer.ViewerActivity;

/**
 * AccessorySignatureerActivity
 */
public class AccessorySignatureerActivity extends Activity implements
		View.OnClickListener {

	ProgressDialog progressDialog;

	private Button autoCompleteButton;

	private Button noAccessoryButton;

	private Button alreadyAccessoryButton;

	private Button accessoryButton;

	private LinearLayout backLayout;// 返回按钮

	private TextView titleView;

	/**
	 * 附件列表
	 */
	org.melrodex.pdfdroid.activity.DocumentListAdapter listAdapter;

	private ScrollListView accessoryListView = null;

	/**
	 * ListView item的点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener;

	private final int maxItems = 10;

	String userId;

	String loginName;

	String conUrl;

	float density;

	/**
	 * Selected info
	 */
	String filterType;

	/**
	 * This value is sent as "module" with each fetched file; it equals the item id of the
	 * signature entry in AccessoryMainFunctionActivity's grid.
	 */
	String moduleId = "9";

	/**
	 * This starts from the "isNotSignature" extra and is later set to "0", "1" or "2" by
	 * selectSignTab. Because it is static, it is shared by all instances and outlives any single
	 * activity.
	 */
	public static String signatureStatus = null;
	public static String selectedDocId = null;
	private static String cachedStatus = null;

	private final String[] menuItems = {"打开附件", "退出菜单"};

	/**
	 * The lazy scroll view
	 */
	LazyScrollView lazyScrollView;

	/** Auto complete edit */
	FileAutoCompleteTextView autoCompleteEditText;

	/** Page count */
	int pageCount;
	/**
	 * This holds the row count reported by the server and goes down by one when the viewer reports
	 * a removed document.
	 */
	int contractCount;
	/**
	 * This is taken from the response tag, is 0 when the tag is absent, and is reset to 0 before
	 * each fresh load.
	 */
	int pageIndex;

	/**
	 * This is set to 1 before a fresh load and passed as a string, then overwritten with the page
	 * number from a parsed response.
	 */
	int loadMode;

	/** Accessory list */
	List accessoryList;

	/** Message handler */
	Handler messageHandler;

	// 标签页选择标志值
	int selectedTab;

	// 定义手势检测器实例
	private GestureDetector gestureDetector;

	private ViewFlipper viewFlipper;

	public AccessorySignatureerActivity() {
		// The listener and the handler are built in the constructor, so they exist before onCreate
		// wires them to the views.
		itemClickListener = new SignatureItemClickListener(this);
		messageHandler = new SignatureActivityHandler(this);

		loadMode = 0;
		pageCount = 0;
		contractCount = 0;
		selectedTab = 0;
		pageIndex = 0;
	}

	/**
	 * On create event
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.accessory_sign_list);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		org.melrodex.pdfdroid.pdflist.ScreenSize.width = dm.widthPixels;
		org.melrodex.pdfdroid.pdflist.ScreenSize.height = dm.heightPixels;

		density = org.melrodex.pdfdroid.pdflist.ScreenSize.width / 320f;

		// The density follows the same rule as in the main activity: width over 320, never below
		// 2.
		density = density < 2f ? 2f : density;

		Intent intent = getIntent();
		// When the app is activated, onResume's first selectSignTab replaces this value with the
		// tab number before any list is loaded.
		signatureStatus = intent.getStringExtra("isNotSignature");
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		intent.getStringExtra("isModule");
		conUrl = intent.getStringExtra("conUrl");
		titleView = (TextView) findViewById(R.id.title);
		noAccessoryButton = (Button) findViewById(R.id.no_accessory_sign);
		alreadyAccessoryButton = (Button) findViewById(R.id.already_accessory_sign);
		accessoryButton = (Button) findViewById(R.id.accessory_sign);
		noAccessoryButton.setOnClickListener(this);
		alreadyAccessoryButton.setOnClickListener(this);
		accessoryButton.setOnClickListener(this);
		accessoryListView = (ScrollListView) findViewById(R.id.accessoryListView);
		backLayout = (LinearLayout) findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);
		
		// 创建手势检测器
		gestureDetector = new GestureDetector(this, new SignatureGestureListener(this));

		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);

		lazyScrollView = (LazyScrollView) findViewById(R.id.acc_sign_ScrollView);
		lazyScrollView.setGestureDetector(gestureDetector);
		lazyScrollView.init();
		// Scroll events reach messageHandler through HandlerScrollListener, not through a callback
		// on this class.
		lazyScrollView
				.setScrollListener(new org.melrodex.pdfdroid.analysis.HandlerScrollListener(
						messageHandler));

		autoCompleteButton = (Button)findViewById(R.id.autoCompleteButton);
		autoCompleteButton.setOnClickListener(this);
		// Auto complete
		autoCompleteEditText = (FileAutoCompleteTextView) findViewById(R.id.accessorySignEditText);

		LinearLayout autoCompleteLayout = (LinearLayout) findViewById(R.id.autoCompleteLinearLayout);
		autoCompleteEditText.setContainer(autoCompleteLayout);
		autoCompleteEditText.setScrollView(lazyScrollView);
		// The suggestion view gets its container and the scroll view, and it reports suggestions
		// to messageHandler as well.
		autoCompleteEditText
				.setListener(new org.melrodex.pdfdroid.analysis.HandlerSuggestionListener(
						messageHandler));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on the result code, not the request code, and only 1 is handled.
		// onActivityResult runs just before onResume, which then reloads the selected tab.
		switch (resultCode) {
		case 1:
			String contractId = data.getExtras().getString("docId");
			if (!org.melrodex.pdfdroid.analysis.AppUtils.isEmpty(contractId)) {
				// Both counters drop by one along with the removed row: 10 rows with pageIndex 4
				// become 9 and 3.
				pageIndex -= 1;
				contractCount -= 1;
				listAdapter.removeItemByContractId(listAdapter, contractId);
			}
			break;
		default:
			break;
		}
	}

	final void searchAccessories() {
		String keywords = autoCompleteEditText.getText().toString().trim();
		if (org.melrodex.pdfdroid.analysis.AppUtils.isEmpty(keywords)) {
			keywords = "";
		}

		// The list is loaded only when AppUtils reports the app as activated; otherwise a refresh
		// message is posted, and pageIndex and loadMode stay unchanged.
		if (org.melrodex.pdfdroid.analysis.AppUtils
				.isActivated(AccessorySignatureerActivity.this)) {
			// A search always starts from the first page in mode 1, the same reset that a tab
			// switch performs.
			pageIndex = 0;
			loadMode = 1;
			loadAccessoryList(keywords, userId, filterType,
					String.valueOf(loadMode));
		} else {
			org.melrodex.pdfdroid.analysis.AppUtils.sendRefreshMessage(messageHandler);
		}
	}

	/**
	 * 取签收附件列表并展示<br>
	 * 
	 * @param keywords
	 *            关键字串
	 */
	final void loadAccessoryList(String keywords, String userId,
			String filterType, String loadMode) {
		// The userId and filterType parameters shadow the fields, and the runnable also receives
		// the static signatureStatus. The dialog cannot be cancelled by the user, so it stays on
		// screen until code dismisses it.
		progressDialog = ProgressDialog.show(AccessorySignatureerActivity.this,
				getString(R.string.gain_accessory_list),
				getString(R.string.wait), true);
		progressDialog.setCancelable(false);

		// Get accessory list
		new Thread(new SignatureSubmitRunnable(AccessorySignatureerActivity.this,
				userId, signatureStatus, loadMode, keywords, filterType)).start();
	}

	/**
	 * 展示附件列表
	 * 
	 * @param pageMessage
	 *            附件列表
	 * @param pageType
	 *            签收状态
	 */
	final void showAccessoryList(List pageMessage, String pageType) {
		// Each call builds a fresh adapter, so earlier rows are replaced rather than appended;
		// appending a next page goes through listAdapter.onClick in parseAccessoryList.
		List<Map<String, String>> fillMaps = buildAccessoryItems(pageMessage, pageType);

		// 删除子组件
		accessoryListView.removeAllViewsInLayout();

		// 绑定数据
		listAdapter = new org.melrodex.pdfdroid.activity.DocumentListAdapter(this, fillMaps);
		accessoryListView.setAdapter(listAdapter);
		// The click listener is attached again each time a new adapter replaces the old one.
		accessoryListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 生成附件列表的行
	 */
	final List<Map<String, String>> buildAccessoryItems(List pageMessage, String pageType) {
		// Every element must be a ContractItem, or the casts below throw; an empty input gives an
		// empty result.
		List<Map<String, String>> fillMaps = new ArrayList<Map<String, String>>();

		// Parsed corresponding value
		String docId, filePath, size, time;
		for (int i = 0; i < pageMessage.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			docId = ((org.melrodex.contractdroid.model.ContractItem) pageMessage
					.get(i)).getId();
			filePath = ((org.melrodex.contractdroid.model.ContractItem) pageMessage
					.get(i)).getName();
			size = ((org.melrodex.contractdroid.model.ContractItem) pageMessage
					.get(i)).getSize();
			time = ((org.melrodex.contractdroid.model.ContractItem) pageMessage
					.get(i)).getCreateTime();
			// "img" holds the item's serial number rather than an image resource.
			map.put("img", ((org.melrodex.contractdroid.model.ContractItem) pageMessage
					.get(i)).getSerialNum());
			
			// Fill
			map.put("title", filePath);
			// A size of "120" becomes "120 kb".
			map.put("info", size + " kb");
			map.put("time", time);
			map.put("contractId", docId);
			// Every row carries the signature state of its page under the key "signatureStutis".
			map.put("signatureStutis", pageType);

			fillMaps.add(map);
		}
		return fillMaps;
	}

	/**
	 * 按返回码提示获取失败信息
	 * 
	 * @param flag
	 *            返回码
	 */
	final void showLoadFailedHint(String flag) {
		String hint = "";
		// Flags "2" to "5" map to four different messages; any other flag still presents a hint,
		// but with empty text.
		if ("2".equals(flag)) {
			hint = getString(R.string.gain_contract1);
		} else if ("3".equals(flag)) {
			hint = getString(R.string.gain_contract2);
		} else if ("4".equals(flag)) {
			hint = getString(R.string.gain_contract3);
		} else if ("5".equals(flag)) {
			hint = getString(R.string.gain_contract4);
		}
		HintMessage.presentation(this, hint);
	}

	final void startAccessoryAction(String docId) {
		new Thread(new SignatureFetchRunnable(this, docId)).start();
	}

	/**
	 * 处理服务端返回结果并发送对应消息
	 * 
	 * @param response
	 *            返回内容
	 * @param docId
	 *            文档ID
	 * @param requestType
	 *            请求类型
	 * @param status
	 *            状态
	 */
	final void handleResponse(String response, String docId, int requestType, String status) {
		// This message is sent only for the three fixed replies; each other branch obtains its own
		// message.
		Message message = messageHandler.obtainMessage();
		// Fixed replies are checked before any parsing: "1" gives 9, "4" gives 24 and "TIMEOUT"
		// gives 5. A null reply sends nothing.
		if ("1".equals(response)) {
			message.what = 9;
			messageHandler.sendMessage(message);
		} else if ("4".equals(response)) {
			message.what = 24;
			messageHandler.sendMessage(message);
		} else if ("TIMEOUT".equals(response)) {
			message.what = 5;
			messageHandler.sendMessage(message);
		} else if (response != null) {
			// For type 1, error "0" sends the raw XML as "xmlDoc" with 13; any other error sends
			// 23 with the code under "falg".
			if (requestType == 1) {
				Message resultMessage = messageHandler.obtainMessage();
				String flag = org.melrodex.pdfdroid.analysis.ContractXmlParser.parseContractInfo(response).getError();
				if ("0".equals(flag)) {
					Bundle bundle = new Bundle();
					resultMessage.what = 13;
					bundle.putString("xmlDoc", response);
					resultMessage.setData(bundle);
					messageHandler.sendMessage(resultMessage);
				} else {
					resultMessage.what = 23;
					Bundle bundle = new Bundle();
					bundle.putString("falg", flag);
					resultMessage.setData(bundle);
					messageHandler.sendMessage(resultMessage);
				}
			} else if (requestType == 2) {
				// Type 2 forwards the raw list XML with message 1, together with the current
				// signatureStatus and the status passed in.
				Message resultMessage = messageHandler.obtainMessage();
				resultMessage.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("isSuesss", "0");
				bundle.putString("xmldata", response);
				bundle.putString("signatureStutis", signatureStatus);
				bundle.putString("status", status);
				resultMessage.setData(bundle);
				messageHandler.sendMessage(resultMessage);
			} else if (requestType == 3) {
				// The target subdirectory is chosen from the root path and the current
				// signatureStatus.
				String directory = org.melrodex.pdfdroid.analysis.SignRequestBuilder.getSubDirectory(
						new org.melrodex.pdfdroid.analysis.SignRequestBuilder().getRootPath(), signatureStatus);
				Message resultMessage = messageHandler.obtainMessage();
				Bundle bundle = new Bundle();
				org.melrodex.contractdroid.model.ContractDetail file = org.melrodex.pdfdroid.analysis.ContractXmlParser
						.parseContractDetail(response);
				String flag = file.getError();
				if ("0".equals(file.getError())) {
					String fileName = file.getName().concat(".pdf");
					byte[] content = file.getPdfData();
					// Both empty content and a failed write give message 3 and no file URI.
					if (content.length > 0) {
						if (org.melrodex.pdfdroid.analysis.SignRequestBuilder.writeFileToDirectory(directory, fileName, content)) {
							String uriStr = "file://" + directory + "/" + fileName;
							resultMessage.what = 2;
							bundle.putString("uriStr", uriStr);
							bundle.putString("docId", docId);
							bundle.putString("module", moduleId);
							resultMessage.setData(bundle);
							messageHandler.sendMessage(resultMessage);
						} else {
							resultMessage.what = 3;
							messageHandler.sendMessage(resultMessage);
						}
					} else {
						resultMessage.what = 3;
						messageHandler.sendMessage(resultMessage);
					}
				} else {
					resultMessage.what = 23;
					bundle.putString("falg", flag);
					resultMessage.setData(bundle);
					messageHandler.sendMessage(resultMessage);
				}
			}
		}
	}

	/**
	 * 解析附件列表并展示
	 * 
	 * @param response
	 *            返回内容
	 * @param mode
	 *            加载方式
	 * @param pageType
	 *            签收状态
	 */
	final void parseAccessoryList(String response, String mode, String pageType) {
		// The list is reset first, so a reply with an error leaves it empty and shows nothing.
		accessoryList = new ArrayList();
		org.melrodex.contractdroid.model.ContractList page = org.melrodex.pdfdroid.analysis.ContractXmlParser
				.parseContractList(response);
		// With an error code other than "0", no counter changes and the rows on screen stay as
		// they are.
		if ("0".equals(page.getError())) {
			if (page.getTotalPage() != null && !"".equals(page.getTotalPage())) {
				// Integer.parseInt throws NumberFormatException if any of these fields is not
				// numeric.
				pageCount = Integer.parseInt(page.getTotalPage());
			}
			if (page.getPage() != null && !"".equals(page.getPage())) {
				// loadMode takes the page number reported by the server.
				loadMode = Integer.parseInt(page.getPage());
			}
			if (page.getSize() != null && !"".equals(page.getSize())) {
				contractCount = Integer.parseInt(page.getSize());
			}
			if (page.getTag() != null && !"".equals(page.getTag())) {
				pageIndex = Integer.parseInt(page.getTag());
			} else {
				pageIndex = 0;
			}
			accessoryList = page.getItems();
			// A non-empty list is shown for modes "0", "1" and "2". Mode "6" (the next page)
			// appends it to the rows shown. Any other mode shows nothing.
			if (accessoryList.size() > 0) {
				if ("0".equals(mode) || "1".equals(mode) || "2".equals(mode)) {
					showAccessoryList(accessoryList, pageType);
					return;
				}
				if ("6".equals(mode)) {
					listAdapter.onClick(buildAccessoryItems(accessoryList, pageType), listAdapter, contractCount);
				}
				return;
			}
			// An empty page is still shown, which clears the old rows, and then the list_empty
			// hint is presented.
			showAccessoryList(accessoryList, pageType);
			HintMessage.presentation(this, getString(R.string.list_empty));
		}
	}

	final void sendFileNameList(ArrayList<String> fileNames) {
		Message message = messageHandler.obtainMessage();
		// Message 98 carries the names under the key "fileNmeList".
		message.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", fileNames);
		message.setData(bundle);
		messageHandler.sendMessage(message);
	}

	final void queryFileNames(String keywords, String userId) {
		// The file-name query runs on its own thread through ContractListLoadRunnable.
		new Thread(new ContractListLoadRunnable(this, keywords, userId)).start();
	}

	/**
	 * 设置选择状态
	 * 
	 * @param type
	 */
	final void selectSignTab(int type) {
		// The search field is cleared on every call, even for an unknown type or when the app is
		// not activated.
		autoCompleteEditText.setText("");
		// Each branch turns its own button white, dims the other two, sets signatureStatus and
		// filterType to the tab number as a string, and loads from the first page. A type other
		// than 0, 1 or 2 only clears the text.
		if (type == 0) {
			noAccessoryButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			alreadyAccessoryButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			accessoryButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			if (org.melrodex.pdfdroid.analysis.AppUtils
					.isActivated(AccessorySignatureerActivity.this)) {
				signatureStatus = "0";
				filterType = "0";
				pageIndex = 0;
				loadMode = 1;// 加载新的序列列表
				loadAccessoryList("", userId, filterType,
						String.valueOf(loadMode));
			} else {
				// When the app is not activated, the button colours have already switched, but
				// signatureStatus keeps its previous value.
				org.melrodex.pdfdroid.analysis.AppUtils.sendRefreshMessage(messageHandler);
			}
		} else if (type == 1) {
			noAccessoryButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			alreadyAccessoryButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			accessoryButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			if (org.melrodex.pdfdroid.analysis.AppUtils
					.isActivated(AccessorySignatureerActivity.this)) {
				signatureStatus = "1";
				filterType = "1";
				pageIndex = 0;
				loadMode = 1;// 加载新的序列列表
				loadAccessoryList("", userId, filterType,
						String.valueOf(loadMode));
			} else {
				org.melrodex.pdfdroid.analysis.AppUtils.sendRefreshMessage(messageHandler);
			}
		} else if (type == 2) {
			noAccessoryButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			alreadyAccessoryButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			accessoryButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			if (org.melrodex.pdfdroid.analysis.AppUtils
					.isActivated(AccessorySignatureerActivity.this)) {
				signatureStatus = "2";
				filterType = "2";
				pageIndex = 0;
				loadMode = 1;// 加载新的序列列表
				loadAccessoryList("", userId, filterType,
						String.valueOf(loadMode));
			} else {
				org.melrodex.pdfdroid.analysis.AppUtils.sendRefreshMessage(messageHandler);
			}
		}

	}

	/**
	 * 处理按钮点击事件
	 * 
	 * @param button
	 *            按钮信息
	 */
	@Override
	public void onClick(View button) {
		int id = button.getId();
		// Tab buttons record selectedTab before loading, so onResume reloads the same tab; ids not
		// listed are ignored.
		switch (id) {
		case R.id.backButton:
			finish();
			break;
		case R.id.autoCompleteButton:
			searchAccessories();
			break;
		case R.id.no_accessory_sign:
			selectedTab = 0;
			selectSignTab(selectedTab);
			break;
		case R.id.already_accessory_sign:
			selectedTab = 1;
			selectSignTab(selectedTab);
			break;
		case R.id.accessory_sign:
			selectedTab = 2;
			selectSignTab(selectedTab);
			break;
		}
	}

	public final void openViewer(Uri uri, String param1, String param2) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		intent.setClass(AccessorySignatureerActivity.this,
				ViewerActivity.class);

		// FLAG_ACTIVITY_REORDER_TO_FRONT brings a running ViewerActivity forward instead of
		// starting another instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("module", param1);
		intent.putExtra("docId", param2);
		intent.putExtra("signatureStutis",
				AccessorySignatureerActivity.signatureStatus);
		intent.putExtra("loginname", loginName);
		intent.putExtra("userId", userId);
		intent.putExtra("conUrl", conUrl);
		// The viewer is started with request code 0; its reply is handled by onActivityResult
		// according to the result code.
		this.startActivityForResult(intent, 0);
	}

	/**
	 * Show menu
	 * 
	 * @param docId
	 */
	public final void showMenuDialog(final String docId) {
		AlertDialog.Builder ab = new AlertDialog.Builder(
				AccessorySignatureerActivity.this);
		ab.setTitle(getString(R.string.accessory_menu));
		// The index -1 leaves no item preselected, and the listener receives docId so it can act
		// on the chosen item.
		ab.setSingleChoiceItems(menuItems, -1,
				new GainAccessoryClickListener(AccessorySignatureerActivity.this,
						docId));
		ab.create();
		ab.show();
	}

	/**
	 * On resume event
	 */
	@Override
	protected void onResume() {
		// 还原标签页文字，刷新列表
		selectSignTab(selectedTab);

		super.onResume();
	}
}
