/*
 * Lists contracts for a signing screen with three tabs, each tied to a status code, and reacts to
 * taps, searches and returned results. A tab tap or a search sets the shared signatureStatus and
 * listStatus and resets paging; loadContracts then shows a progress dialog and starts a background
 * runnable. The static helpers take a background result and post numbered messages to handler.
 * parseContractList turns the returned XML into page counters and list rows via buildListItems.
 * Opening a contract starts a viewer for a result, and result code 1 with a docId removes that row
 * and lowers the counters.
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

import org.melrodex.accessorydroid.activity.AccessorySignatureerActivity;
import org.melrodex.contractdroid.model.ContractDetail;
import org.melrodex.contractdroid.model.ContractItem;
import org.melrodex.contractdroid.model.ContractList;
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

/**
 * Views are wired in onResume rather than onCreate, so every resume rebuilds the listeners and
 * reloads the selected tab.
 */
public class ContractSignaturerActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Static, so the value is shared by every instance. It is read by handleResponse to pick the
	 * type 4 directory and by openContract. onResume sets it from the intent, and tab selection
	 * sets it to "0", "1" or "2".
	 */
	public static String signatureStatus = "0";
	public static String currentContractId = null;
	private ScrollListView contractListView = null;
	private Thread workerThread = null;

	/**
	 * Sent to the handler in the type 4 success bundle under the key "module".
	 */
	String module = "5";
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;

	private Button noContractButton;
	private Button alreadyContractButton;
	private Button contractSignButton;
	private LinearLayout backLayout;

	/**
	 * Choices shown by showContractMenu; a tap goes to ContractSignaturerConfirmListener together
	 * with the contract id.
	 */
	private final String[] menuItems = { "打开合同", "退出菜单" };
	private static String cachedPath = null;

	LazyScrollView scrollView;
	private Button autoCompleteButton;
	float density;
	FileAutoCompleteTextView searchEditText;
	/**
	 * Paging state: parseContractList fills these from the server reply, and every new query
	 * resets pageNumber to 1 and remainingCount to 0.
	 */
	int pageNumber = 0;
	int pageCount = 0;
	/**
	 * totalCount and remainingCount each drop by one when a viewer returns a docId.
	 */
	int totalCount = 0;
	int remainingCount = 0;
	String listStatus;
	List contractList;
	DocumentListAdapter contractAdapter;
	TextView titleView;
	/**
	 * Selected tab, 0 to 2; it is kept across resumes, so onResume reloads the same tab.
	 */
	int tabIndex = 0;
	ProgressDialog progressDialog;
	String loginName;
	String userId;

	String conUrl;

	/**
	 * Searches within the current tab: it keeps signatureStatus and listStatus and restarts at
	 * page 1 with the trimmed keyword, sending "" for an empty field. When AppUtils.isActivated is
	 * false, nothing loads and a refresh message is posted instead.
	 */
	final void searchContract() {
		String keyword = searchEditText.getText().toString().trim();
		if (AppUtils.isEmpty(keyword)) {
			keyword = "";
		}
		if (AppUtils.isActivated(this)) {
			remainingCount = 0;
			pageNumber = 1;
			loadContracts(signatureStatus, keyword, listStatus,
					String.valueOf(pageNumber));
		} else {
			AppUtils.sendRefreshMessage(handler);
		}
	}

	/**
	 * Shows a cancelable spinner and runs the request on a new thread. The runnable takes the page
	 * before the key, so the arguments are reordered here. Nothing in this method dismisses the
	 * dialog kept in progressDialog.
	 */
	final void loadContracts(String isSuesss, String key, String isNotSignature,
			String isPageIndex) {
		progressDialog = ProgressDialog.show(this,
				getString(R.string.gain_contract_list),
				getString(R.string.wait), true);
		progressDialog.setCancelable(true);
		new Thread(new ContractSignaturerSubmitRunnable(this, isSuesss,
				isPageIndex, key, isNotSignature)).start();
	}

	/**
	 * Replaces the whole list: it clears the old rows, builds a fresh adapter from the mapped rows
	 * and reattaches the click listener. Status "6" replies in parseContractList rely on the
	 * adapter made here.
	 */
	private void showContractList(List list) {
		List showlist = buildListItems(list);
		contractListView.removeAllViewsInLayout();
		contractAdapter = new DocumentListAdapter(ContractSignaturerActivity.this,showlist);
		contractListView.setAdapter(contractAdapter);
		contractListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * The thread is not kept, so it cannot be joined or stopped from here.
	 */
	static void startFetch(ContractSignaturerActivity activity, String param) {
		new Thread(new ContractSignaturerLoadRunnable(activity, param)).start();
	}

	/**
	 * Resets contractList, parses the reply and goes on only when the error code is "0". Otherwise
	 * the list stays empty and nothing is shown.
	 */
	static void parseContractList(ContractSignaturerActivity activity,
			String xml, String status) {
		activity.contractList = new ArrayList();
		ContractList result = ContractXmlParser.parseContractList(xml);
		if ("0".equals(result.getError())) {
			// Each counter changes only when the reply carries a non-empty value, so a missing
			// field keeps the previous number. A non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			if (result.getTotalPage() != null
					&& !"".equals(result.getTotalPage())) {
				activity.pageCount = Integer.parseInt(result.getTotalPage());
			}
			if (result.getPage() != null
					&& !"".equals(result.getPage())) {
				activity.pageNumber = Integer.parseInt(result.getPage());
			}
			if (result.getSize() != null
					&& !"".equals(result.getSize())) {
				activity.totalCount = Integer.parseInt(result.getSize());
			}
			if (result.getTag() != null
					&& !"".equals(result.getTag())) {
				activity.remainingCount = Integer.parseInt(result
						.getTag());
			} else {
				activity.remainingCount = 0;
			}
			activity.contractList = result.getItems();
			if (activity.contractList.size() > 0) {
				// Statuses "0" to "2" rebuild the list. Status "6" instead hands the new rows and
				// totalCount to the existing adapter, which must already exist from an earlier
				// showContractList.
				if ("0".equals(status) || "1".equals(status)
						|| "2".equals(status)) {
					activity.showContractList(activity.contractList);
				} else if ("6".equals(status)) {
					List list = buildListItems(activity.contractList);
					activity.contractAdapter.onClick(list,
							activity.contractAdapter, activity.totalCount);
				}
			} else {
				// An empty page is routed the same way and also shows a hint.
				if ("0".equals(status) || "1".equals(status)
						|| "2".equals(status)) {
					activity.showContractList(activity.contractList);
				} else if ("6".equals(status)) {
					List list = buildListItems(activity.contractList);
					activity.contractAdapter.onClick(list,
							activity.contractAdapter, activity.totalCount);
				}
				HintMessage.presentation(activity,
						activity.getString(R.string.select_sign_contract_list));
			}
		}
	}

	// Passes a server response to the handler according to the request type.
	static void handleResponse(ContractSignaturerActivity activity,
			String result, String docId, int type, String signatureState,
			String status) {
		// The outcome strings "1", "4" and "TIMEOUT" take priority over type and send bare
		// messages. A null result sends nothing.
		Message message = activity.handler.obtainMessage();
		if ("1".equals(result)) {
			message.what = 9;
			activity.handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 5;
			activity.handler.sendMessage(message);
		} else if (result != null) {
			// Types 1 and 3 forward the raw XML. Type 1 fixes both status keys to "0", while type
			// 3 passes on the caller's values.
			if (type == 1) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 15;
				Bundle bundle = new Bundle();
				bundle.putString("isSuesss", "0");
				bundle.putString("xmldata", result);
				bundle.putString("signatureStutis", "0");
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
			} else if (type == 2) {
				Bundle bundle = new Bundle();
				Message msg = activity.handler.obtainMessage();
				msg.what = 13;
				bundle.putString("xmlDoc", result);
				bundle.putString("docId", docId);
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
			} else if (type == 3) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("xmldata", result);
				bundle.putString("signatureStutis", signatureState);
				bundle.putString("status", status);
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
			} else if (type == 4) {
				String dir = SignRequestBuilder.getSubDirectory(
						new SignRequestBuilder().getRootPath(), signatureStatus);
				Bundle bundle = new Bundle();
				ContractDetail document = ContractXmlParser.parseContractDetail(result);
				String code = document.getError();
				if ("0".equals(code)) {
					String fileName = document.getName().concat(".pdf");
					byte[] content = document.getPdfData();
					if (content.length > 0) {
						// The name must resolve inside dir before anything is written. If that
						// check or the save fails, what 3 is sent, as for empty content.
						if (isInsideDirectory(dir, fileName)
								&& SignRequestBuilder.writeFileToDirectory(dir, fileName, content)) {
							Message msg = activity.handler.obtainMessage();
							String uriStr = "file://" + dir + "/" + fileName;
							msg.what = 2;
							bundle.putString("uriStr", uriStr);
							bundle.putString("docId", docId);
							bundle.putString("module", activity.module);
							msg.setData(bundle);
							activity.handler.sendMessage(msg);
						} else {
							Message msg = activity.handler.obtainMessage();
							msg.what = 3;
							activity.handler.sendMessage(msg);
						}
					} else {
						Message msg = activity.handler.obtainMessage();
						msg.what = 3;
						activity.handler.sendMessage(msg);
					}
				} else {
					// A non-zero detail error code is passed on under the key "falg".
					Message msg = activity.handler.obtainMessage();
					msg.what = 23;
					bundle.putString("falg", code);
					msg.setData(bundle);
					activity.handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Resolves both paths with getCanonicalPath, which removes "." and ".." parts, and requires
	 * the target to start with the base plus a separator. Example: with dir /d, the name ../x.pdf
	 * resolves to /x.pdf and fails, and ../dx.pdf resolves to /dx.pdf, which fails because /d/ is
	 * compared. A name resolving to /d itself also fails.
	 */
	private static boolean isInsideDirectory(String dir, String fileName) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir, fileName).getCanonicalPath();
			// The separator is appended only when missing, as for the root "/", whose canonical
			// form already ends with it.
			return target.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside, so nothing is written.
			return false;
		}
	}

	/**
	 * The handler must read the list under the key spelled "fileNmeList".
	 */
	static void sendFileNameList(ContractSignaturerActivity activity,
			ArrayList list) {
		Message message = activity.handler.obtainMessage();
		message.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", list);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}

	/**
	 * Maps each ContractItem to a row map with the keys img (serial number), title, time, info and
	 * contractId. Every element must be a ContractItem or the cast throws ClassCastException; an
	 * empty list gives an empty result.
	 */
	static List buildListItems(List list) {
		List items = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			String docid = ((ContractItem) list.get(i)).getId();
			String title = ((ContractItem) list.get(i)).getName();
			String size = ((ContractItem) list.get(i)).getSize();
			String time = ((ContractItem) list.get(i)).getCreateTime();

			// A missing size shows as "0 kb"; a size of 12 shows as "12 kb".
			if (size == null || "".equals(size)) {
				size = "0";
			}

			Map m = new HashMap();
			m.put("img", ((ContractItem) list.get(i)).getSerialNum());
			m.put("title", title);
			m.put("time", time);
			m.put("info", size + " kb");
			m.put("contractId", docid);
			items.add(m);
		}
		return items;
	}

	/**
	 * Field initializers such as this one and handler run at construction, before onCreate, so
	 * both exist by the time onResume wires the views.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ContractSignaturerItemClickListener(
			ContractSignaturerActivity.this);

	/**
	 * Loader for tab 0: sets both statuses to "0" and fetches page 1 with no keyword, or posts a
	 * refresh message when not activated.
	 */
	private void loadDefaultContracts() {
		if (AppUtils.isActivated(this)) {
			signatureStatus = "0";
			listStatus = "0";

			remainingCount = 0;
			pageNumber = 1;
			loadContracts(signatureStatus, "", listStatus,
					String.valueOf(pageNumber));
		} else {
			AppUtils.sendRefreshMessage(handler);
		}
	}

	static void startQuery(ContractSignaturerActivity activity, String first,
			String second) {
		new Thread(new ContractSignaturerListRunnable(activity, first, second))
				.start();
	}

	/**
	 * Receives the numbered messages posted by the static helpers and by the scroll and suggestion
	 * listeners.
	 */
	Handler handler = new ContractSignaturerHandler(ContractSignaturerActivity.this);

	/**
	 * Shows the chosen tab's button in white and dims the other two, then reloads page 1 for
	 * status "0", "1" or "2". Any other index does nothing.
	 */
	final void selectTab(int index) {
		if (index == 0) {
			this.noContractButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			this.alreadyContractButton
					.setTextColor(Color.parseColor("#FFb6d7fe"));
			this.contractSignButton
					.setTextColor(Color.parseColor("#FFb6d7fe"));
			this.loadDefaultContracts();
		} else if (index == 1) {
			this.noContractButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			this.alreadyContractButton
					.setTextColor(Color.parseColor("#FFFFFFFF"));
			this.contractSignButton
					.setTextColor(Color.parseColor("#FFb6d7fe"));

			if (AppUtils.isActivated(this)) {
				signatureStatus = "1";
				listStatus = "1";

				remainingCount = 0;
				pageNumber = 1;
				loadContracts(signatureStatus, "", listStatus,
						String.valueOf(pageNumber));
			} else {
				AppUtils.sendRefreshMessage(handler);
			}
		} else if (index == 2) {
			this.noContractButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			this.alreadyContractButton
					.setTextColor(Color.parseColor("#FFb6d7fe"));
			this.contractSignButton
					.setTextColor(Color.parseColor("#FFFFFFFF"));

			if (AppUtils.isActivated(this)) {
				signatureStatus = "2";
				listStatus = "2";

				remainingCount = 0;
				pageNumber = 1;
				loadContracts(signatureStatus, "", listStatus,
						String.valueOf(pageNumber));
			} else {
				AppUtils.sendRefreshMessage(handler);
			}
		}
	}

	/**
	 * Starts the viewer with request code 0, which onActivityResult handles. The title argument
	 * goes out under the key "module", and the current static signatureStatus travels along.
	 */
	public final void openContract(Uri uri, String title, String id) {
		Intent intent = AppUtils.createPdfIntent(uri, this);
		intent.putExtra("module", title);
		intent.putExtra("docId", id);
		intent.putExtra("signatureStutis", signatureStatus);
		intent.putExtra("loginname", loginName);
		intent.putExtra("userId", userId);
		intent.putExtra("conUrl", conUrl);
		this.startActivityForResult(intent, 0);
	}

	public final void showContractMenu(String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.contract_menu));
		// Nothing is preselected (-1); the listener receives the contract id.
		builder.setSingleChoiceItems(menuItems, -1,
				new ContractSignaturerConfirmListener(this, id));
		builder.create();
		builder.show();
	}

	/**
	 * Starts the signature screen without waiting for a result. The arguments go out under other
	 * names: subid as isSuesss, id as xmldata and title as isNotSignature, with isModule fixed to
	 * "2".
	 */
	protected final void openSignatureActivity(String title, String id,
			String subid) {
		Intent intent = null;
		intent = new Intent(this, AccessorySignatureerActivity.class);
		intent.putExtra("isSuesss", subid);
		intent.putExtra("xmldata", id);
		intent.putExtra("isNotSignature", title);
		intent.putExtra("isModule", "2");
		intent.putExtra("loginname", this.loginName);
		intent.putExtra("userId", this.userId);
		intent.putExtra("conUrl", this.conUrl);
		this.startActivity(intent);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is handled, whatever the request code. A non-empty docId lowers both
		// counters by one and removes that row, so contractAdapter must exist. For example,
		// totalCount 10 and remainingCount 4 become 9 and 3.
		switch (resultCode) {
		case 1:
			Bundle b = data.getExtras();
			String docId = b.getString("docId");
			if (!AppUtils.isEmpty(docId)) {
				remainingCount--;
				totalCount--;
				contractAdapter.removeItemByContractId(contractAdapter, docId);
			}
			break;
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.autoCompleteButton:
			this.searchContract();
			break;
		// Tab buttons store tabIndex before selecting, so a later onResume reloads the same tab.
		case R.id.no_contract_sign:
			this.tabIndex = 0;
			this.selectTab(this.tabIndex);
			break;
		case R.id.already_contract_sign:
			this.tabIndex = 1;
			this.selectTab(this.tabIndex);
			break;
		case R.id.contract_sign:
			this.tabIndex = 2;
			this.selectTab(this.tabIndex);
			break;
		}
	}

	/**
	 * Only inflates the layout; view lookup and listener wiring wait for onResume.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contract_sign_list);
	}

	/**
	 * Runs on every resume: it records the screen size in ScreenSize, rereads the intent extras,
	 * rewires the views and reloads the current tab, so returning from the viewer refreshes the
	 * list.
	 */
	protected void onResume() {
		DisplayMetrics m = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(m);
		ScreenSize.width = m.widthPixels;
		ScreenSize.height = m.heightPixels;
		// density is the screen width over 320 with a floor of 2: 480 px gives 1.5, raised to 2,
		// and 1080 px gives 3.375.
		density = ScreenSize.width / 320f;
		if (density < 2) {
			density = 2;
		}

		this.titleView = (TextView) this.findViewById(R.id.title);
		Intent intent = this.getIntent();

		// When the app is activated, selectTab below replaces both values with the current tab's status.
		this.signatureStatus = intent.getStringExtra("isNotSignature");
		this.listStatus = intent.getStringExtra("isSuesss");
		this.loginName = intent.getStringExtra("loginname");
		this.userId = intent.getStringExtra("userId");

		this.conUrl = intent.getStringExtra("conUrl");

		// A missing userId becomes "", so it is not null when sent on to the viewer or the
		// signature screen.
		if (AppUtils.isEmpty(userId)) {
			userId = "";
		}

		this.contractListView = (ScrollListView) this
				.findViewById(R.id.contractListView);
		this.noContractButton = (Button) this
				.findViewById(R.id.no_contract_sign);
		this.alreadyContractButton = (Button) this
				.findViewById(R.id.already_contract_sign);
		this.contractSignButton = (Button) this
				.findViewById(R.id.contract_sign);

		this.noContractButton.setOnClickListener(this);
		this.alreadyContractButton.setOnClickListener(this);
		this.contractSignButton.setOnClickListener(this);
		this.backLayout = (LinearLayout) this.findViewById(R.id.backButton);
		this.backLayout.setOnClickListener(this);
		this.gestureDetector = new GestureDetector(this,
				new ContractSignaturerGestureListener(this));
		this.viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper1);
		this.scrollView = (LazyScrollView) this
				.findViewById(R.id.contract_sign_ScrollView);
		// The scroll view gets the gesture detector and posts scroll events to handler.
		this.scrollView.setGestureDetector(this.gestureDetector);
		this.scrollView.init();
		this.scrollView.setScrollListener(new HandlerScrollListener(this.handler));

		this.autoCompleteButton = (Button) this
				.findViewById(R.id.autoCompleteButton);
		this.autoCompleteButton.setOnClickListener(this);
		this.searchEditText = (FileAutoCompleteTextView) this
				.findViewById(R.id.contractSignEditText);
		LinearLayout autoCompleteLinearLayout = (LinearLayout) this
				.findViewById(R.id.autoCompleteLinearLayout);
		// The search field shows its suggestions inside autoCompleteLinearLayout and reports picks
		// to handler.
		this.searchEditText.setContainer(autoCompleteLinearLayout);
		this.searchEditText.setScrollView(this.scrollView);
		this.searchEditText.setListener(new HandlerSuggestionListener(
				this.handler));
		// The selected tab reloads before super.onResume is called at the end.
		selectTab(tabIndex);
		super.onResume();

	}
}
