/*
 * Runs the main screen after login: a sliding-menu activity whose front content holds four tabs
 * and whose side panel lists the user's account entries. onCreate copies the login extras into
 * static and instance fields, sets up the sliding menu and may at once open a PDF that another app
 * handed over. onStart then binds the views and, until a tab is chosen, fills the main list with
 * the document-signing entries. onResume refreshes the avatar, email and verification label from
 * PrefsCache. A tab tap goes through onClick to selectTab, which rebuilds the main list from
 * buildMenuItems and attaches either a row click listener or a file-list touch listener.
 */
package org.melrodex.pdfdroid.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmevo.slidingmenu.SlidingMenu;
import com.fenmevo.slidingmenu.app.SlidingFragmentActivity;
import com.welrivia.setting.AboutAppActivity;
import com.welrivia.setting.FeedBackActivity;
import com.dratetro.azt.asignon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.avatar.PrefsCache;
import org.melrodex.gestures.GestureVerifyActivity;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.pdflist.FileListCallback;
import org.melrodex.pdfdroid.pdflist.ListTouchListener;
import org.melrodex.pdfdroid.pdflist.NewLoginActivity;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.views.RoundImageView;
import org.melrodex.user.activity.UserFunctionActivity;

public class MainFunctionActivity extends SlidingFragmentActivity implements
		View.OnClickListener {

	// ----------------登录接口传过来的参数开始--------------//
	private static String loginName;
	/**
	 * The login fields in this block are static, so every instance shares them and they keep the
	 * values last copied in onCreate even after the activity is destroyed.
	 */
	private static boolean isLogin = false;
	static String userId = null;
	private static String docSignMode = null;
	private static String newDoc = null;
	private static String signDoc = null;
	private static String downDoc = null;
	private static String flowDoc = null;

	private static String contractSignMode = null;
	private static String newContract = null;
	private static String signContract = null;
	private static String downContract = null;
	private static String flowContract = null;

	private static String accessorySignMode = null;
	private static String newAccessory = "";
	private static String signAccessory = null;
	private static String downAccessory = null;
	private static String flowAccessory = null;

	// ----------------登录接口传过来的参数结束--------------//

	private final int itemCount = 20;
	private String pendingPath = null;
	private ListView mainListView = null;
	private ListView userInfoListView = null;
	private final String stateCode1 = "1";
	private final String stateCode2 = "2";
	private final String stateCode3 = "3";
	private final String stateCode4 = "4";
	private final String stateCode5 = "2";
	private final String stateCode6 = "3";
	private final String stateCode7 = "4";
	private final String stateCode8 = "5";
	private final String stateCode9 = "6";
	private final String stateCode10 = "7";
	SharedPreferences prefs = null;
	public static MainFunctionActivity currentActivity = null;

	/** 模块菜单点选类型 */
	/**
	 * 0 闪信资源<br>
	 * 1 文档签署<br>
	 * 2 合同管理<br>
	 * 3 附件管理<br>
	 */
	public static int menuMode = -1;
	/**
	 * Loaded from the preference file in onCreate together with thirdPartyFilePath; both are
	 * cleared in the stored preferences when the user picks the back entry in onClick.
	 */
	public Boolean thirdPartyJump = false;
	public String thirdPartyFilePath = "";

	/**
	 * 存储登录后的相关信息
	 * 
	 * @param intent
	 */
	void saveLoginExtras(Intent intent) {
		// Writes the account field under "loginname", not the static loginName field that onCreate
		// fills from the same extra key.
		intent.putExtra("loginname", this.account);
		intent.putExtra("userId", userId);
		intent.putExtra("conUrl", conUrl);
		intent.putExtra("isLogin", isLogin);
	}

	public MainFunctionActivity() {
		super();
	}

	/**
	 * Used only by the touch listener that selectTab attaches for the local-file tab (index 0).
	 */
	FileListCallback fileListCallback = new MainFunctionListListener(this);

	Handler handler = new MainFunctionHandler(this);

	/**
	 * Names the SharedPreferences file that holds the third-party jump flags, the "uname" entry
	 * and the per-user gesture hash read in onClick.
	 */
	static String preferenceName = "preferenceTest";

	/** 模块选项改变事件监听 */
	AdapterView.OnItemClickListener menuItemClickListener = new MainMenuItemClickListener(
			this);

	/** Sends the given message type with the list position to the handler. */
	void sendPositionMessage(int what, int position) {
		// obtainMessage takes a Message tied to this handler; the list position travels in the
		// data bundle under "position", and the message type travels in what.
		Message message = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		message.setData(bundle);
		message.what = what;
		handler.sendMessage(message);
	}

	/** Opens the user function screen with the given status. */
	void openUserFunction(String status) {
		// saveLoginExtras writes "loginname" and "userId" again with the same values, then adds
		// "conUrl" and "isLogin".
		Intent intent = new Intent(this, UserFunctionActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("loginname", account);
		intent.putExtra("userId", userId);
		saveLoginExtras(intent);
		startActivity(intent);
	}

	private void selectTab(int index) {
		// Only the pass that matches index recolours anything, so an index outside 0 to 3 leaves
		// the tab colours unchanged but still rebuilds the list below, with no rows.
		for (int i = 0; i < 4; i++) {
			if (index == i) {
				if (index == 0) {
					// The selected tab gets the blue background, and the other three get the light
					// grey one with the normal text colour.
					nativeLayout.setBackgroundColor(Color.parseColor("#3c7df0"));
					signLayout.setBackgroundColor(Color.parseColor("#eff1f3"));
					contractLayout
							.setBackgroundColor(Color.parseColor("#eff1f3"));
					accLayout.setBackgroundColor(Color.parseColor("#eff1f3"));
					nativeText.setTextColor(getResources().getColor(R.color.text_color_menu));
					signText.setTextColor(getResources().getColor(R.color.text_color));
					contractText.setTextColor(getResources().getColor(R.color.text_color));
					accText.setTextColor(getResources().getColor(R.color.text_color));
				} else if (index == 1) {
					nativeLayout.setBackgroundColor(Color.parseColor("#eff1f3"));
					signLayout.setBackgroundColor(Color.parseColor("#3c7df0"));
					contractLayout
							.setBackgroundColor(Color.parseColor("#eff1f3"));
					accLayout.setBackgroundColor(Color.parseColor("#eff1f3"));
					nativeText.setTextColor(getResources().getColor(R.color.text_color));
					signText.setTextColor(Color.parseColor("#ffffff"));
					contractText.setTextColor(getResources().getColor(R.color.text_color));
					accText.setTextColor(getResources().getColor(R.color.text_color));
				} else if (index == 2) {
					nativeLayout.setBackgroundColor(Color.parseColor("#eff1f3"));
					signLayout.setBackgroundColor(Color.parseColor("#eff1f3"));
					contractLayout
							.setBackgroundColor(Color.parseColor("#3c7df0"));
					accLayout.setBackgroundColor(Color.parseColor("#eff1f3"));
					nativeText.setTextColor(getResources().getColor(R.color.text_color));
					signText.setTextColor(getResources().getColor(R.color.text_color));
					contractText.setTextColor(Color.parseColor("#ffffff"));
					accText.setTextColor(getResources().getColor(R.color.text_color));
				} else if (index == 3) {
					nativeLayout.setBackgroundColor(Color.parseColor("#eff1f3"));
					signLayout.setBackgroundColor(Color.parseColor("#eff1f3"));
					contractLayout
							.setBackgroundColor(Color.parseColor("#eff1f3"));
					accLayout.setBackgroundColor(Color.parseColor("#3c7df0"));
					nativeText.setTextColor(getResources().getColor(R.color.text_color));
					signText.setTextColor(getResources().getColor(R.color.text_color));
					contractText.setTextColor(getResources().getColor(R.color.text_color));
					accText.setTextColor(Color.parseColor("#ffffff"));
				}
				break;
			}
		}
		// Clears the old row views before the new adapter is set, because the list switches
		// between two adapter types and two interaction styles.
		mainListView.removeAllViewsInLayout();
		if (index != 0) {
			// Tabs 1 to 3 show four fixed feature rows with a single-choice click listener;
			// buildMenuItems returns an empty list for any other non-zero index.
			List<Map<String, Object>> items = buildMenuItems(index);
			menuAdapter = new SimpleListAdapter(this, items);
			mainListView.setAdapter(menuAdapter);
			mainListView.setOnItemClickListener(this.menuItemClickListener);
			mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mainListView.setItemChecked(-1, true);
		} else {
			// For the file tab the rows are stored in the menuItems field instead of being passed
			// in, and MainFunctionListAdapter receives only the activity.
			menuItems = buildMenuItems(index);
			adapter = new MainFunctionListAdapter(this);
			mainListView.setAdapter(adapter);
			ListTouchListener listTouchListener = new ListTouchListener(
					mainListView, fileListCallback, this, true);
			// The file tab uses a touch listener in file-list mode, with fileListCallback, instead
			// of an item click listener.
			listTouchListener.mode = ListTouchListener.MODE_FILE_LIST;
			mainListView.setOnTouchListener(listTouchListener);
		}

	}

	public final void startBackgroundTask(int i) {
		try {
			// Runs DeletePdfFileTask for index i on a new thread, so the caller does not wait; any
			// exception thrown while creating or starting the thread is caught and ignored.
			new Thread(new DeletePdfFileTask(this, i)).start();
		} catch (Exception e) {
		}
	}

	/** 构造模块数据 */
	private List<Map<String, Object>> buildMenuItems(int tabIndex) {
		List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
		if (tabIndex == 0) {
			// Tab 0 lists files from the subdirectory "5" under the SignRequestBuilder root path,
			// not fixed feature entries.
			String filePath = new SignRequestBuilder().getRootPath();
			File[] listFiles = null;
			filePath = SignRequestBuilder.getSubDirectory(filePath, "5");
			listFiles = new File(filePath).listFiles();
			// listFiles returns null when the directory is missing or cannot be read; the result
			// is then an empty list.
			if (listFiles != null) {
				for (File file : listFiles) {
					String names = file.getAbsolutePath();
					// The extension is the text after the last dot of the full path, compared
					// case-insensitively: "/x/Report.PDF" gives "pdf" and is kept. A path without
					// a dot gives pos -1, so the whole path is compared and the file is dropped.
					int pos = names.lastIndexOf(".");
					String shortnames = names
							.substring(pos + 1, names.length());
					String shortname = shortnames.toLowerCase();
					int cValue = shortname.compareTo("pdf");
					if (cValue == 0) {
						Map<String, Object> menuItem = new HashMap<String, Object>();
						Drawable drawable = getResources().getDrawable(
								R.drawable.img);
						menuItem.put("num_menu", tabIndex);
						menuItem.put("img", drawable);
						menuItem.put("title", file.getName());
						// Integer division truncates: a 1500-byte file shows "1 kb", and any file
						// under 1024 bytes shows "0 kb".
						menuItem.put("info", (file.length() / 1024) + " kb");
						menuItem.put("PDFPath", file.getAbsolutePath());
						menuList.add(menuItem);
					}
				}
			}
		} else if (tabIndex == 1) {
			// Each row records its tab in "num_menu" and its slot 0 to 3 in "num"; slots run new,
			// sign, download and flow.
			for (int i = 0; i < 4; i++) {
				Map<String, Object> menuItem = new HashMap<String, Object>();
				menuItem.put("num_menu", tabIndex);
				menuItem.put("num", i);
				if (i == 0) {
					menuItem.put("img",
							getResources().getDrawable(R.drawable.new_file));
					menuItem.put("title", getString(R.string.new_file_manage));
					menuItem.put("info",
							getString(R.string.new_file_manage_info));
				} else if (i == 1) {
					menuItem.put("img",
							getResources().getDrawable(R.drawable.file_sign));
					menuItem.put("title", getString(R.string.file_manage));
					menuItem.put("info", getString(R.string.file_manage_info));
				} else if (i == 2) {
					menuItem.put("img",
							getResources().getDrawable(R.drawable.file_down));
					menuItem.put("title",
							getString(R.string.file_down_manage));
					menuItem.put("info",
							getString(R.string.file_down_manage_info));
				} else {
					menuItem.put("img",
							getResources().getDrawable(R.drawable.new_flow));
					menuItem.put("title",
							getString(R.string.file_flow_manage));
					menuItem.put("info",
							getString(R.string.file_flow_manage_info));
				}
				menuList.add(menuItem);
			}
		} else if (tabIndex == 2) {
			for (int i = 0; i < 4; i++) {
				Map<String, Object> menuItem = new HashMap<String, Object>();
				menuItem.put("num_menu", tabIndex);
				menuItem.put("num", i);
				if (i == 0) {
					menuItem.put("img",
							getResources().getDrawable(R.drawable.new_file));
					menuItem.put("title",
							getString(R.string.new_contract_manage));
					menuItem.put("info",
							getString(R.string.new_contract_manage_info));
				} else if (i == 1) {
					menuItem.put("img",
							getResources().getDrawable(R.drawable.file_sign));
					menuItem.put("title",
							getString(R.string.contract_signature_manage));
					menuItem.put("info",
							getString(R.string.contract_signature_manage_info));
				} else if (i == 2) {
					menuItem.put("img",
							getResources().getDrawable(R.drawable.file_down));
					menuItem.put("title",
							getString(R.string.contract_down_manage));
					menuItem.put("info",
							getString(R.string.contract_down_manage_info));
				} else {
					menuItem.put("img",
							getResources().getDrawable(R.drawable.new_flow));
					menuItem.put("title",
							getString(R.string.contract_flow_manage));
					menuItem.put("info",
							getString(R.string.contract_flow_manage_info));
				}
				menuList.add(menuItem);
			}
		} else if (tabIndex == 3) {
			// Same four slots as the other feature tabs, written with <= 3 instead of < 4.
			for (int i = 0; i <= 3; i++) {
				Map<String, Object> menuItem = new HashMap<String, Object>();
				menuItem.put("num_menu", tabIndex);
				menuItem.put("num", i);
				if (i == 0) {
					menuItem.put("img", getResources().getDrawable(
							R.drawable.new_contract_accessory));
					menuItem.put("title",
							getString(R.string.newAccessoryManage));
					menuItem.put("info",
							getString(R.string.accessorynewManage_info));
				} else if (i == 1) {
					menuItem.put("img", getResources().getDrawable(
							R.drawable.contract_accessory_sign));
					menuItem.put("title",
							getString(R.string.accessorySignatureManage));
					menuItem.put("info",
							getString(R.string.accessorySignatureManage_info));
				} else if (i == 2) {
					menuItem.put("img", getResources().getDrawable(
							R.drawable.contract_accessory_down));
					menuItem.put("title",
							getString(R.string.accessoryDownManage));
					menuItem.put("info",
							getString(R.string.accessoryDownManage_info));
				} else {
					menuItem.put("img",
							getResources().getDrawable(R.drawable.new_flow));
					menuItem.put("title",
							getString(R.string.accessoryFlowManage));
					// The flow row in this tab takes its info text from R.string.select_flow
					// rather than a tab-specific string.
					menuItem.put("info", getString(R.string.select_flow));
				}
				menuList.add(menuItem);
			}
		}
		return menuList;

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nativeButton:
			// The tab index is kept in the static menuMode before the list is rebuilt, so onStart
			// sees a value other than -1 and does not reset to tab 1.
			menuMode = 0;
			selectTab(menuMode);

			break;
		case R.id.signButton:
			menuMode = 1;
			selectTab(menuMode);
			break;
		case R.id.contractButton:
			menuMode = 2;
			selectTab(menuMode);
			break;
		case R.id.accButton:
			menuMode = 3;
			selectTab(menuMode);
			break;
		case R.id.toggleMenu:
		case R.id.cutMenuButton:
			// Both the toolbar toggle and the cut-menu button open or close the side panel.
			slidingMenu.toggle();
			break;
		case R.id.helpLinearLayout:
			Intent intent = new Intent();
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.aboutLinearLayout:
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(this, AboutAppActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.backLinearLayout:
			// The back entry logs the user out: it resets the third-party jump flags and routes to
			// either the login screen or the gesture check.
			prefs = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			// The gesture hash key is the stored "uname" followed by "_gesturesMd5"; if "uname" is
			// absent, string concatenation gives the key "null_gesturesMd5".
			String gesturesMd5 = prefs.getString(prefs.getString("uname", null)
					+ "_gesturesMd5", null);
			// Clearing the flags stops the next onCreate from reopening the third-party PDF.
			prefs.edit().putBoolean("thirdpartyjump", false).commit();
			prefs.edit().putString("thirdpartyfilePath", "").commit();
			// With no stored gesture hash for the user, the full login screen opens; otherwise
			// gesture verification opens. Both set gestureFlag to 1 first.
			if (AppUtils.isEmpty(gesturesMd5)) {
				prefs.edit().putInt("gestureFlag", 1).commit();
				Intent newintent = new Intent(this, NewLoginActivity.class);
				startActivity(newintent);
				finish();
			} else {
				Intent gintent = new Intent(this, GestureVerifyActivity.class);
				prefs.edit().putInt("gestureFlag", 1).commit();
				startActivity(gintent);
				finish();
			}
			// finish() does not return early, so the tab reset below still runs on the finishing
			// activity.
			menuMode = 0;
			selectTab(menuMode);
			break;
		// Other registered views, such as userImage, reach this branch and do nothing here.
		default:
			break;
		}
	}

	BaseAdapter adapter = null;
	List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 marks that no tab has been chosen yet; onStart selects tab 1 while it stays -1.
		menuMode = -1;
		setContentView(R.layout.layout_main_slidemenu);

		currentActivity = this;
		// If the content layout lacks a menu_frame, the side panel is inflated from its own layout
		// and sliding is enabled. Otherwise the panel is a blank view and sliding is off.
		if (findViewById(R.id.menu_frame) == null) {
			setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame, null));
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(1);
		} else {
			setBehindContentView(new View(this));
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(2);
		}

		// After recreation, the fragment stored under "mContent" is reused; a new
		// SlideMenuFragment is created only when none was saved.
		if (savedInstanceState != null) {
			mContent = getSupportFragmentManager().getFragment(
					savedInstanceState, "mContent");
		}
		if (mContent == null) {
			mContent = new SlideMenuFragment();
		}

		// set the Above View
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, mContent).commit();
		// set the Behind View
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new SlideMenuBehindFragment()).commit();

		// customize the SlidingMenu
		slidingMenu = getSlidingMenu();
		// The panel slides at a quarter of the content's scroll distance, with zoom transformers
		// on both layers and fading disabled.
		slidingMenu.showContent();
		slidingMenu.setFadeEnabled(false);
		slidingMenu.setBehindScrollScale(0.25f);
		slidingMenu.setFadeDegree(0.25f);
		slidingMenu.setBehindCanvasTransformer(new ZoomInCanvasTransformer(this));
		slidingMenu.setAboveCanvasTransformer(new ZoomOutCanvasTransformer(this));
		// The screen size is written to the static ScreenSize fields, where other code can read
		// it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// The scale is width over 320, clamped to at least 2: 480 px gives 1.5 and becomes 2,
		// while 1080 px gives 3.375.
		scale = ScreenSize.width / 320f;
		if (scale < 2) {
			scale = 2;
		}
		Intent login_intent = getIntent();
		loginName = login_intent.getStringExtra("loginname");
		userId = login_intent.getStringExtra("userId");
		// isLogin defaults to true when the intent carries no "isLogin" extra.
		isLogin = login_intent.getBooleanExtra("isLogin", true);
		conUrl = login_intent.getStringExtra("conUrl");
		docSignMode = login_intent.getStringExtra("docsignMode");
		newDoc = login_intent.getStringExtra("newdoc");
		signDoc = login_intent.getStringExtra("signdoc");
		downDoc = login_intent.getStringExtra("downdoc");
		flowDoc = login_intent.getStringExtra("flowdoc");

		contractSignMode = login_intent.getStringExtra("contractsignMode");
		newContract = login_intent.getStringExtra("newcontract");
		signContract = login_intent.getStringExtra("signcontract");
		downContract = login_intent.getStringExtra("downcontract");
		flowContract = login_intent.getStringExtra("flowcontract");

		accessorySignMode = login_intent.getStringExtra("accessorysignMode");
		newAccessory = login_intent.getStringExtra("newaccessory");
		signAccessory = login_intent.getStringExtra("signaccessory");
		downAccessory = login_intent.getStringExtra("downaccessory");
		flowAccessory = login_intent.getStringExtra("flowaccessory");

		prefs = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		thirdPartyJump = prefs.getBoolean("thirdpartyjump", false);
		thirdPartyFilePath = prefs.getString("thirdpartyfilePath", "");

		account = login_intent.getStringExtra("account");
		orgName = login_intent.getStringExtra("orgname");
		shortName = login_intent.getStringExtra("shortname");
		tel = login_intent.getStringExtra("tel");
		address = login_intent.getStringExtra("address");
		headImg = login_intent.getStringExtra("headImg");
		// The head image string is cached under the account name, which is the key onResume uses
		// to load the avatar.
		PrefsCache.getInstance(MainFunctionActivity.this).storeString(account, headImg);
		orgId = login_intent.getStringExtra("orgid");
		userType = login_intent.getStringExtra("userType");
		states = login_intent.getStringExtra("states");
		// The verification state is cached under "states" so onResume can read it back and show
		// its label.
		PrefsCache.getInstance(MainFunctionActivity.this).putString("states",
				states);
		// When a file path was handed over by another app, the PDF viewer opens straight away with
		// module "13" and an empty document id.
		if (thirdPartyJump && !AppUtils.isEmpty(thirdPartyFilePath)) {
			Intent intent = AppUtils.createPdfIntent(
					Uri.parse("file://" + thirdPartyFilePath), this);
			intent.putExtra("module", "13");
			intent.putExtra("docId", "");
			intent.putExtra("loginname", account);
			intent.putExtra("userId", userId);
			intent.putExtra("conUrl", conUrl);
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		// Leaves the static menuMode at 0; the next onCreate sets it back to -1.
		menuMode = 0;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key, not auto-repeat, shows the exit prompt.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.gok));

			builder.setTitle(R.string.prompt);

			// The positive button carries the cancel label and does nothing; the negative button
			// carries the ok label and runs the gesture check listener.
			builder.setPositiveButton(getString(R.string.cancel),
					new EmptyDialogClickListener(this));

			builder.setNegativeButton(getString(R.string.ok),
					new GestureCheckDialogListener(this));

			builder.create().show();

			// Both branches return false without calling super, so this override never passes key
			// handling to the base class.
			return false;
		} else {
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Drawable avatar = null;
		// userImage is bound in onStart, which runs before onResume; when no cached avatar exists
		// for the account, the default logo is shown.
		if (userImage != null) {
			avatar = PrefsCache.getInstance(MainFunctionActivity.this).loadImage(
					account);
			if (avatar != null) {
				userImage.setImageDrawable(avatar);
			} else {
				userImage.setImageResource(R.drawable.user_logo);
			}
		}
		// Email and phone are cached per account, under the account name plus "email" or
		// "phoneNum", with empty text as the default.
		email = PrefsCache.getInstance(MainFunctionActivity.this).getStringOrDefault(
				account + "email", "");
		phoneNum = PrefsCache.getInstance(MainFunctionActivity.this)
				.getStringOrDefault(account + "phoneNum", "");
		// emailText is bound in onStart, so this depends on onStart having run before onResume.
		emailText.setText(email);
		states = PrefsCache.getInstance(MainFunctionActivity.this).getStringOrDefault(
				"states", "");
		// The codes map to labels: "0" verifying, "1" not verified, "2" verified, "3" verification
		// failed. Any other value, including the empty default, hides the label.
		if (states.equals("0")) {
			statesText.setText("认证中");
		} else if (states.equals("1")) {
			statesText.setText("未认证");
		} else if (states.equals("2")) {
			statesText.setText("已认证");
		} else if (states.equals("3")) {
			statesText.setText("认证失败");
		} else {
			statesText.setVisibility(View.GONE);
		}

	}

	TextView titleText;
	private Button cutMenuButton;
	private LinearLayout nativeLayout;
	private LinearLayout contractLayout;
	private LinearLayout accLayout;
	private SlidingMenu slidingMenu;
	private Fragment mContent;
	private LinearLayout signLayout;
	private LinearLayout aboutLayout;
	private LinearLayout helpLayout;
	private LinearLayout toggleMenuLayout, backLayout;
	private TextView nativeText;
	private TextView signText;
	private TextView contractText;
	private TextView accText;
	private RoundImageView userImage;
	private TextView statesText;
	TextView emailText;
	String account, orgName, shortName, tel, address, userType, orgId, email,
			phoneNum, states;
	private String headImg;
	String conUrl;
	SimpleListAdapter menuAdapter;

	Thread thread = null;
	Thread secondThread = null;
	ProgressDialog progressDialog;
	@Override
	protected void onStart() {
		super.onStart();
		// 标题
		titleText = (TextView) findViewById(R.id.title);
		// 点击侧栏按钮
		toggleMenuLayout = (LinearLayout) findViewById(R.id.toggleMenu);
		// Views are looked up and listeners attached on every onStart, not once; this activity is
		// the single OnClickListener, and onClick dispatches by view id.
		toggleMenuLayout.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.backLinearLayout);
		backLayout.setOnClickListener(this);
		// 点击侧栏按钮
		cutMenuButton = (Button) findViewById(R.id.cutMenuButton);
		cutMenuButton.setOnClickListener(this);
		nativeLayout = (LinearLayout) findViewById(R.id.nativeButton);
		nativeLayout.setOnClickListener(this);
		signLayout = (LinearLayout) findViewById(R.id.signButton);
		signLayout.setOnClickListener(this);
		contractLayout = (LinearLayout) findViewById(R.id.contractButton);
		contractLayout.setOnClickListener(this);
		accLayout = (LinearLayout) findViewById(R.id.accButton);
		accLayout.setOnClickListener(this);
		// 用户头像
		userImage = (RoundImageView) findViewById(R.id.userImage);
		// The avatar gets this activity as its click listener, but onClick has no case for it.
		userImage.setOnClickListener(this);
		statesText = (TextView) findViewById(R.id.states_tv);

		// 用户名

		TextView loginnameText = (TextView) findViewById(R.id.userLoginnameTextView);
		loginnameText.setText(account);
		// 统一账号
		emailText = (TextView) findViewById(R.id.applogonameTextView);
		emailText.setText(email);
		// 帮助和关于

		helpLayout = (LinearLayout) findViewById(R.id.helpLinearLayout);
		aboutLayout = (LinearLayout) findViewById(R.id.aboutLinearLayout);
		helpLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		this.userInfoListView = (ListView) findViewById(R.id.user_info_ListView);
		nativeText = (TextView) findViewById(R.id.nativeTextView);
		signText = (TextView) findViewById(R.id.signTextView);
		contractText = (TextView) findViewById(R.id.contractTextView);
		accText = (TextView) findViewById(R.id.accTextView);
		this.mainListView = (ListView) findViewById(R.id.main_ListView);
		// selectTab does not change menuMode, so until a tab is tapped every onStart rebuilds the
		// tab 1 list.
		if (menuMode == -1) {
			selectTab(1);
		}

		List<Map<String, Object>> userItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> menuItem;
		// Five account rows, numbered 0 to 4 in "num": personal info, seal management, password,
		// certificate, and real-name verification.
		for (int i = 0; i < 5; i++) {
			menuItem = new HashMap<String, Object>();
			menuItem.put("num", i);
			if (i == 0) {
				menuItem.put("img",
						getResources().getDrawable(R.drawable.individual_info));
				menuItem.put("title", getString(R.string.user_info_data));
			} else if (i == 1) {
				menuItem.put("img",
						getResources().getDrawable(R.drawable.individual_info));
				menuItem.put("title", getString(R.string.user_seal_manager));
			} else if (i == 2) {
				menuItem.put("img", getResources().getDrawable(
						R.drawable.user_alert_menu));
				menuItem.put("title", getString(R.string.pass_manage));
			} else if (i == 3) {
				menuItem.put("img", getResources().getDrawable(
						R.drawable.certificate_manage));
				menuItem.put("title", getString(R.string.user_PFXCert_manage));
			} else if (i == 4) {
				menuItem.put("img",
						getResources().getDrawable(R.drawable.individual_info));
				// The real-name verification title is a literal string, not a string resource like
				// the other rows.
				menuItem.put("title", "实名认证");
			}
			userItems.add(menuItem);
		}
		this.userInfoListView.removeAllViewsInLayout();
		UserInfoAdapter userInfoAdapter = new UserInfoAdapter(this, userItems);
		this.userInfoListView.setAdapter(userInfoAdapter);
		userInfoListView.setOnItemClickListener(this.userInfoItemClickListener);
		// This applies to the main list, not the account list whose adapter was just set.
		mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mainListView.setItemChecked(-1, true);
	}

	/**
	 * Set in onCreate from the screen width and never below 2 after that.
	 */
	float scale = 0f;

	/**
	 * Created when the activity object is constructed, so it exists before onStart attaches it to
	 * the account list.
	 */
	AdapterView.OnItemClickListener userInfoItemClickListener = new UserMenuItemClickListener(
			this);

}
