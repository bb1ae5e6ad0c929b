/*
 * Acts as the home screen after sign-in, with a five-tab bottom bar, an auto-scrolling banner
 * pager and a profile section. onCreate copies the user and organization values from the launch
 * intent into fields, seeds the membership and organization states into PrefsCache, builds the
 * pager, wires the tab, shortcut and profile views to this activity's onClick, and selects a tab.
 * onResume then rereads those states from PrefsCache to refresh the certification badge and the
 * avatar. Tabs 1 to 3 fill a ListView with four menu rows whose "num_menu" and "num" keys drive
 * MainFunctionItemClickListener, which opens the matching screen with the session extras added by
 * putUserExtras. A third-party file path kept in shared preferences can divert those row clicks
 * into a PDF viewer intent.
 */
package com.dratetro.azt.asignon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivia.setting.ImageShower;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.accessorydroid.activity.AccessoryDownLoadManageActivity;
import org.melrodex.accessorydroid.activity.AccessoryFolwManageActivity;
import org.melrodex.accessorydroid.activity.AccessorySignatureerActivity;
import org.melrodex.accessorydroid.activity.NewAccessoryManageActivity;
import org.melrodex.avatar.PrefsCache;
import org.melrodex.cert.activity.PFXCertMainManageActivity;
import org.melrodex.contractdroid.activity.ContractDownLoadManageActivity;
import org.melrodex.contractdroid.activity.ContractFolwManageActivity;
import org.melrodex.contractdroid.activity.DoTheContractActivity;
import org.melrodex.contractdroid.activity.NewContractManageActivity;
import org.melrodex.pdfdroid.activity.FileDownLoadManageActivity;
import org.melrodex.pdfdroid.activity.FileFlowManageActivity;
import org.melrodex.pdfdroid.activity.FileSignatureActivity;
import org.melrodex.pdfdroid.activity.NewFileManageActivity;
import org.melrodex.pdfdroid.activity.SimpleListAdapter;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.views.RoundImageView;
import org.melrodex.user.activity.MySealListActivity;
import org.melrodex.user.activity.UserFunctionActivity;
import org.melrodex.user.activity.UserInfoActivity;

/**
 * Implements both ViewPager.OnPageChangeListener and View.OnClickListener, so the banner pager and
 * every wired view call back into the methods of this class.
 */
public class MainFunction extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener{



	/**
	 * These four login values are static, so every instance in the process shares them, and each
	 * onCreate overwrites them with the newest launch intent's extras.
	 */
	private static String loginName;
	private static String userId=null;
	private static String conUrl;
	private static boolean isLogin=false;
	private RoundImageView headImage;
	private RoundImageView myUserImage;
	private ListView listView = null;
	private LinearLayout setupLayout;
	private LinearLayout authLayout;
	private LinearLayout certLayout;
	private LinearLayout sealLayout;
	private LinearLayout fileLayout;
	private LinearLayout nativeButton;
	private LinearLayout signButton;
	private LinearLayout contractButton;
	private LinearLayout accButton;
	private LinearLayout myButton;

	private LinearLayout localFileLayout;
	private LinearLayout signFileLayout;
	private LinearLayout contractFileLayout;
	private LinearLayout enclosureFileLayout;

	private ImageView nativeImage;
	private ImageView fileImage;
	private ImageView contractImage;
	private ImageView accessoryImage;
	private ImageView myImage;
	private TextView nativeText;
	private TextView signText;
	private TextView contractText;
	private TextView accText;
	private TextView myText;
	/**
	 * Holds 0 to 4, matching the bottom buttons in bar order: nativeButton, signButton,
	 * contractButton, accButton and my_button. onClick writes it, and the signature row forwards
	 * it to FileSignatureActivity.
	 */
	public static int selectedTab = -1;
	/**
	 * Name of the shared preferences file that onCreate reads for the third-party jump flag and
	 * file path.
	 */
	static String preferenceName = "preferenceTest";

	ViewPager viewPager;
	/**
	 * Holds one dot per banner background and is filled in setupPager; onPageSelected addresses
	 * entries 0 and 1 directly.
	 */
	private ImageView[] indicatorImages;
	// 填充ViewPager页面的图片
	ImageView[] pageImages;
	SharedPreferences prefs = null;
	Thread scrollThread = null;

	Thread sliderThread = null;
	// 引导图片资源
	private int[] pageBackgrounds;
	// 底部小点的容器
	private ViewGroup indicatorGroup;
	Runnable autoScrollRunnable;
	/**
	 * Static, so it is shared across instances; setupPager assigns it and onDestroy uses it to
	 * cancel the auto-scroll.
	 */
	static Handler handler;
	SimpleListAdapter  adapter;
	private LinearLayout mainBtnLayout;
	private LinearLayout fileBtnLayout;
	private LinearLayout myBtnLayout;
	String orgName;
	String orgId;
	private String account;
	private String realName;
	private String email;
	private String phoneNum;

	private String tel;
	private String address;

	private String shortName;
	private String userType;
	private String orgState;
	private String memberState;
	private String adminPower;
	private final int pageLimit=20;
	/**
	 * Loaded from preferences in onCreate. When the flag is set and the path is non-empty,
	 * onCreate opens the file at once; row clicks open it only while the flag is off.
	 */
	public Boolean thirdPartyJump=false;
	public String thirdPartyFilePath = "";

	private TextView myName;
	private TextView authStateText;
	private ImageView authSuccessImage;
	private ImageView authNorthingImage;
	private ImageView authFailImage;
	private LinearLayout myUserInfoLayout;
	private LinearLayout myAthuLayout;
	private LinearLayout myAddPersonLayout;

	private LinearLayout mySealLayout;
	private LinearLayout myCertLayout;
	private LinearLayout mySettingLayout;
	/**
	 * The avatar loaded in onResume; a non-null value is what lets a tap on myUserImage open
	 * ImageShower.
	 */
	public Drawable userImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Translucent status and navigation bars let the layout draw behind the system bars; both
		// flags are added before setContentView inflates the layout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_main_function);

		prefs = getSharedPreferences(preferenceName, MODE_PRIVATE);
		// Both values fall back to off and empty when the preferences file has no entries, which
		// skips the third-party branch below.
		thirdPartyJump = prefs.getBoolean("thirdpartyjump", false);
		thirdPartyFilePath = prefs.getString("thirdpartyfilePath", "");

		Intent intent = this.getIntent();
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		// isLogin defaults to true when the caller omits the extra, whereas missing string extras
		// come back null.
		isLogin = intent.getBooleanExtra("isLogin", true);
		conUrl = intent.getStringExtra("conUrl");
		account = intent.getStringExtra("account");
		realName = intent.getStringExtra("realName");
		orgName = intent.getStringExtra("orgname");
		shortName = intent.getStringExtra("shortname");
		tel = intent.getStringExtra("tel");
		address = intent.getStringExtra("address");
		orgId = intent.getStringExtra("orgid");
		userType = intent.getStringExtra("userType");
		memberState = intent.getStringExtra("menberState");
		orgState = intent.getStringExtra("orgState");
		adminPower = intent.getStringExtra("adminPower");

		// Seeds the cache that onResume reads back, so the badge starts from the launch intent's
		// values; the "menberState" key spelling must match the one onResume reads.
		PrefsCache.getInstance(MainFunction.this).putString("menberState",memberState);
		PrefsCache.getInstance(MainFunction.this).putString("orgState",orgState);
		// 第三方应用
		if (thirdPartyJump && !AppUtils.isEmpty(thirdPartyFilePath)) {
			String path = "file://" + thirdPartyFilePath;

			final Uri uri = Uri.parse(path);
			Intent intentthird = AppUtils.createPdfIntent(uri, this);
			// The viewer gets module "13" and an empty docId, and here "loginname" carries account
			// rather than the loginName field.
			intentthird.putExtra("module", "13");
			intentthird.putExtra("docId", "");
			intentthird.putExtra("loginname", account);
			intentthird.putExtra("userId", userId);
			intentthird.putExtra("conUrl", conUrl);
			// startActivity does not block, so onCreate goes on binding views and this activity
			// sits under the viewer in the back stack.
			startActivity(intentthird);
		}

		headImage = (RoundImageView) this.findViewById(R.id.main_title_headImg);
		setupLayout = (LinearLayout) this.findViewById(R.id.setup_lin);
		authLayout = (LinearLayout) this.findViewById(R.id.main_auth_lin);
		certLayout = (LinearLayout) this.findViewById(R.id.main_cert_lin);
		sealLayout = (LinearLayout) this.findViewById(R.id.main_seal_lin);
		fileLayout = (LinearLayout) this.findViewById(R.id.main_file_lin);
		nativeButton = (LinearLayout) this.findViewById(R.id.nativeButton);
		signButton = (LinearLayout) this.findViewById(R.id.signButton);
		contractButton = (LinearLayout)this.findViewById(R.id.contractButton);
		accButton = (LinearLayout)this.findViewById(R.id.accButton);
		myButton = (LinearLayout) this.findViewById(R.id.my_button);
		nativeImage = (ImageView) this.findViewById(R.id.main_img);
		fileImage = (ImageView) this.findViewById(R.id.main_file_img);
		contractImage = (ImageView) this.findViewById(R.id.main_contract_img);
		accessoryImage = (ImageView) this.findViewById(R.id.main_accessory_img);
		myImage = (ImageView) this.findViewById(R.id.main_my_img);
		nativeText = (TextView) this.findViewById(R.id.nativeTextView);
		signText = (TextView) this.findViewById(R.id.signTextView);
		contractText = (TextView) this.findViewById(R.id.contractTextView);
		accText = (TextView) this.findViewById(R.id.accTextView);
		myText = (TextView) this.findViewById(R.id.my_text);
		localFileLayout = (LinearLayout) this.findViewById(R.id.local_file);
		signFileLayout = (LinearLayout) this.findViewById(R.id.sign_file);
		contractFileLayout = (LinearLayout) this.findViewById(R.id.contract_file);
		enclosureFileLayout = (LinearLayout)this.findViewById(R.id.enclosure_file);
		viewPager = (ViewPager) findViewById(R.id.main_pager);
		indicatorGroup = (ViewGroup) findViewById(R.id.main_group);
		// setupPager uses viewPager and indicatorGroup, so it must run after both lookups above.
		setupPager();
		listView = (ListView)MainFunction.this.findViewById(R.id.normal_ListView);
		myUserImage=(RoundImageView)this.findViewById(R.id.my_userImage);
		myName = (TextView)this.findViewById(R.id.my_name);
		authStateText = (TextView)this.findViewById(R.id.main_my_athu_tv);
		authFailImage = (ImageView)this.findViewById(R.id.my_auth_state_fail);
		authNorthingImage = (ImageView)this.findViewById(R.id.my_auth_state_northing);
		authSuccessImage = (ImageView)this.findViewById(R.id.my_auth_state_success);
		myUserInfoLayout = (LinearLayout)this.findViewById(R.id.lin_my_userInfo);
		myAthuLayout = (LinearLayout)this.findViewById(R.id.lin_my_athu);
		myAddPersonLayout = (LinearLayout)this.findViewById(R.id.lin_my_add_person);
		myCertLayout = (LinearLayout)this.findViewById(R.id.lin_my_cert);
		mySealLayout = (LinearLayout)this.findViewById(R.id.lin_my_seal);
		mySettingLayout = (LinearLayout)this.findViewById(R.id.lin_my_setting);
		mainBtnLayout = (LinearLayout)this.findViewById(R.id.main_lin_btn);
		fileBtnLayout = (LinearLayout)this.findViewById(R.id.file_lin_btn);
		myBtnLayout = (LinearLayout)this.findViewById(R.id.my_lin_btn);
		// Every listener is this activity, so onClick tells the views apart by view id.
		headImage.setOnClickListener(this);
		myUserInfoLayout.setOnClickListener(this);
		myAthuLayout.setOnClickListener(this);
		myAddPersonLayout.setOnClickListener(this);
		myCertLayout.setOnClickListener(this);
		mySealLayout.setOnClickListener(this);
		mySettingLayout.setOnClickListener(this);
		setupLayout.setOnClickListener(this);
		authLayout.setOnClickListener(this);
		certLayout.setOnClickListener(this);
		sealLayout.setOnClickListener(this);
		fileLayout.setOnClickListener(this);
		nativeButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		contractButton.setOnClickListener(this);
		accButton.setOnClickListener(this);
		myButton.setOnClickListener(this);
		localFileLayout.setOnClickListener(this);
		signFileLayout.setOnClickListener(this);
		contractFileLayout.setOnClickListener(this);
		enclosureFileLayout.setOnClickListener(this);

		// The add-person row shows only for an admin (adminPower "1") whose membership state is
		// "2"; any other pair hides it.
		if(adminPower.equals("1")){
			if(memberState.equals("2")){
				myAddPersonLayout.setVisibility(View.VISIBLE);
			}else{
				myAddPersonLayout.setVisibility(View.GONE);
			}

		}else{
			myAddPersonLayout.setVisibility(View.GONE);
		}

		// selectedTab is static, so only the first instance in a process, while it is still -1,
		// starts on tab 0. Later instances show the tab chosen last.
		selectTab(selectedTab==-1?0:selectedTab);

		//认证状态
		if(memberState.equals("0") || memberState.equals("3")){
			// Reached for membership states "0" and "3", which onResume shows as the not-certified
			// and failed badges; the certification screen opens on top after the initial tab has
			// been styled.
			Intent intentAuth = new Intent(MainFunction.this,
					MainToAnthentiActivity.class);
			putUserExtras(intentAuth);
			intentAuth.putExtra("account", account);
			intentAuth.putExtra("userType", userType);
			intentAuth.putExtra("orgState", orgState);
			intentAuth.putExtra("adminPower", adminPower);
			intentAuth.putExtra("menberState", memberState);
			intentAuth.putExtra("orgid",orgId);
			intentAuth.putExtra("orgname", orgName);

			startActivity(intentAuth);
		}
	}

	// 自动滚动
	class AutoScrollRunnable implements Runnable {
		@Override
		public void run() {
			// The runnable re-posts itself before advancing, so the 3000 ms cycle keeps going until
			// onDestroy removes it.
			handler.postDelayed(autoScrollRunnable, 3000);
			// Moving to the current index plus one with smooth scrolling advances the banner.
			// setupPager starts the pager at pageImages.length * 100, which is 400 with two
			// backgrounds, so the ticks count upward from there.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
		}
	};

	/**
	 * Adds the four static session values under the keys the launched screens read. "loginname"
	 * carries account, not the loginName field, and a later putExtra with the same key replaces an
	 * earlier one.
	 */
	void putUserExtras(Intent intent) {
		intent.putExtra("loginname", account);
		intent.putExtra("userId", userId);
		intent.putExtra("conUrl", conUrl);
		intent.putExtra("isLogin", isLogin);
	}

	private void setupPager() {
		// Created during onCreate on the main thread, so the posted runnables run on the UI
		// thread, where the ViewPager may be changed.
		handler = new Handler();
		// Two backgrounds select the doubling branch below and also match the two indicator dots
		// that onPageSelected toggles.
		pageBackgrounds = new int[] { R.drawable.main_title_second_background,R.drawable.main_title_background_x};
		// One dot per background, with dot 0 focused at the start to match the first page.
		indicatorImages = new ImageView[pageBackgrounds.length]; // 实例化indicatorImages数组个数
		for (int i = 0; i < indicatorImages.length; i++) {
			ImageView imageView = new ImageView(this);
			// addView replaces these 10x10 params with layoutParami, so each dot is actually sized
			// wrap-content with 5-pixel margins on each side.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10)); // 分别设置indicatorIMAGEvIEW宽度和高度
			indicatorImages[i] = imageView;
			if (i == 0) {
				indicatorImages[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicatorImages[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			LinearLayout.LayoutParams layoutParami = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(// 设置布局宽度和高度
							ViewGroup.LayoutParams.WRAP_CONTENT, // 分别对应XML中的("wrap_content")
							ViewGroup.LayoutParams.WRAP_CONTENT));

			layoutParami.leftMargin = 5; // 设置左外边距
			layoutParami.rightMargin = 5; // 设置右外边距
			indicatorGroup.addView(imageView, layoutParami);

		}

		// With a single background, the pager still gets two identical pages, hides the dots and
		// swallows every touch, so the image cannot be swiped; the auto-scroll tick is posted
		// regardless.
		if (pageBackgrounds.length == 1) {
			// 初始化ImageView数组
			pageImages = new ImageView[2];
			for (int i = 0; i < pageImages.length; i++) {
				ImageView imageView = new ImageView(this);
				pageImages[i] = imageView;
				// 从pageBackgrounds数组中取
				imageView.setBackgroundResource(pageBackgrounds[0]);
			}
			indicatorGroup.setVisibility(View.GONE);
			viewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		} else if (pageBackgrounds.length == 2 || pageBackgrounds.length == 3) {
			// Two or three backgrounds are doubled into pageNumber pages; for example, two
			// backgrounds give 4 pages.
			int pageNumber = pageBackgrounds.length * 2;
			pageImages = new ImageView[pageNumber];
			// An index past the last background wraps back by subtracting the count: with two
			// backgrounds, i = 0..3 show backgrounds 0, 1, 0, 1, and with three, i = 3, 4, 5 map
			// to 0, 1, 2.
			for (int i = 0; i < pageImages.length; i++) {
				ImageView imageView = new ImageView(this);
				pageImages[i] = imageView;
				// 从pageBackgrounds数组中取
				imageView.setBackgroundResource(pageBackgrounds[i > pageBackgrounds.length - 1 ? i - pageBackgrounds.length
						: i]);
			}
		} else { // 初始化ImageView数组
			// Four or more backgrounds get one page each, with no duplication.
			pageImages = new ImageView[pageBackgrounds.length];
			for (int i = 0; i < pageImages.length; i++) {
				ImageView imageView = new ImageView(this);
				pageImages[i] = imageView;
				// 从pageBackgrounds数组中取
				imageView.setBackgroundResource(pageBackgrounds[i]);
			}
		}

		viewPager.setAdapter(new MainFunctionPagerAdapter(this));
		// This activity receives the page callbacks, so onPageSelected moves the dot highlight and
		// onPageScrollStateChanged wraps the pager at either end.
		viewPager.setOnPageChangeListener(this);

		// With two backgrounds this is 4 * 100 = 400, and 400 % 2 = 0, so the parity rule in
		// onPageSelected agrees with dot 0 being focused.
		viewPager.setCurrentItem(pageImages.length * 100); // 默认在中间，使用户看不到边界

		autoScrollRunnable = new AutoScrollRunnable();
		// The first tick comes 3000 ms after setup; each tick then schedules the next.
		handler.postDelayed(autoScrollRunnable, 3000);

	}

	/**
	 * Restyles the bottom bar for tab i and shows the matching panel: tab 0 shows the home
	 * buttons, tab 4 the profile section, and tabs 1 to 3 the file panel with a freshly built menu
	 * list.
	 */
	private void selectTab(int i) {

		// The loop acts only when j equals i and then breaks. A value outside 0 to 4, such as 5,
		// changes no icons or colors yet still falls into the file-panel branch below with an
		// empty list.
		for (int j = 0; j < 5; j++) {
			if (i == j) {
				if (i == 0) {
					nativeImage.setImageResource(R.drawable.main_press);
					fileImage.setImageResource(R.drawable.main_file_img);
					contractImage.setImageResource(R.drawable.main_contract_img);
					accessoryImage.setImageResource(R.drawable.main_accessory_img);
					myImage.setImageResource(R.drawable.main_my_img);
					// The selected tab's label turns #FF5400 and all the others #666666; each
					// branch swaps in the pressed icon for its own tab alone.
					nativeText.setTextColor(Color.parseColor("#FF5400"));
					signText.setTextColor(Color.parseColor("#666666"));
					contractText.setTextColor(Color.parseColor("#666666"));
					accText.setTextColor(Color.parseColor("#666666"));
					myText.setTextColor(Color.parseColor("#666666"));

				} else if (i == 1) {
					nativeImage.setImageResource(R.drawable.main_img);
					fileImage.setImageResource(R.drawable.main_file_press);
					contractImage.setImageResource(R.drawable.main_contract_img);
					accessoryImage.setImageResource(R.drawable.main_accessory_img);
					myImage.setImageResource(R.drawable.main_my_img);
					nativeText.setTextColor(Color.parseColor("#666666"));
					signText.setTextColor(Color.parseColor("#FF5400"));
					contractText.setTextColor(Color.parseColor("#666666"));
					accText.setTextColor(Color.parseColor("#666666"));
					myText.setTextColor(Color.parseColor("#666666"));
				} else if (i == 2) {
					nativeImage.setImageResource(R.drawable.main_img);
					fileImage.setImageResource(R.drawable.main_file_img);
					contractImage.setImageResource(R.drawable.main_contract_press);
					accessoryImage.setImageResource(R.drawable.main_accessory_img);
					myImage.setImageResource(R.drawable.main_my_img);
					nativeText.setTextColor(Color.parseColor("#666666"));
					signText.setTextColor(Color.parseColor("#666666"));
					contractText.setTextColor(Color.parseColor("#FF5400"));
					accText.setTextColor(Color.parseColor("#666666"));
					myText.setTextColor(Color.parseColor("#666666"));
				} else if (i == 3) {
					nativeImage.setImageResource(R.drawable.main_img);
					fileImage.setImageResource(R.drawable.main_file_img);
					contractImage.setImageResource(R.drawable.main_contract_img);
					accessoryImage.setImageResource(R.drawable.main_accessory_press);
					myImage.setImageResource(R.drawable.main_my_img);
					nativeText.setTextColor(Color.parseColor("#666666"));
					signText.setTextColor(Color.parseColor("#666666"));
					contractText.setTextColor(Color.parseColor("#666666"));
					accText.setTextColor(Color.parseColor("#FF5400"));
					myText.setTextColor(Color.parseColor("#666666"));
				} else if (i == 4) {
					nativeImage.setImageResource(R.drawable.main_img);
					fileImage.setImageResource(R.drawable.main_file_img);
					contractImage.setImageResource(R.drawable.main_contract_img);
					accessoryImage.setImageResource(R.drawable.main_accessory_img);
					myImage.setImageResource(R.drawable.main_my_press);
					nativeText.setTextColor(Color.parseColor("#666666"));
					signText.setTextColor(Color.parseColor("#666666"));
					contractText.setTextColor(Color.parseColor("#666666"));
					accText.setTextColor(Color.parseColor("#666666"));
					myText.setTextColor(Color.parseColor("#FF5400"));
				}
				break;
			}

		}
		// Removes the current row views without requesting a layout; for tabs 1 to 3, a new
		// adapter is set right after.
		listView.removeAllViewsInLayout();
		if(i==0){
			mainBtnLayout.setVisibility(View.VISIBLE);
			fileBtnLayout.setVisibility(View.GONE);
			myBtnLayout.setVisibility(View.GONE);
		}else if(i==4){
			mainBtnLayout.setVisibility(View.GONE);
			fileBtnLayout.setVisibility(View.GONE);
			myBtnLayout.setVisibility(View.VISIBLE);
		}else{
			mainBtnLayout.setVisibility(View.GONE);
			myBtnLayout.setVisibility(View.GONE);
			fileBtnLayout.setVisibility(View.VISIBLE);
			// Each row map carries "num_menu" (the tab) and "num" (row 0 to 3) for the click
			// listener, plus "img", "title" and "info" values handed to SimpleListAdapter.
			List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();
			if(i==1){
				for(int j=0;j<4;j++){
					Map<String,Object> mapTemp = new HashMap<String,Object>();
					mapTemp.put("num_menu", i);
					mapTemp.put("num", j);
					if(j==0){
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.new_file));
						mapTemp.put("title", this.getString(R.string.new_file_manage));
						mapTemp.put("info", this.getString(R.string.new_file_manage_info));
					}else if(j==1){
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.file_sign));
						mapTemp.put("title", this.getString(R.string.file_manage));
						mapTemp.put("info", this.getString(R.string.file_manage_info));
					}else if(j==2){
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.file_down));
						mapTemp.put("title", this.getString(R.string.file_down_manage));
						mapTemp.put("info", this.getString(R.string.file_down_manage_info));
					}else {
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.new_flow));
						mapTemp.put("title", this.getString(R.string.file_flow_manage));
						mapTemp.put("info", this.getString(R.string.file_flow_manage_info));
					}
					datalist.add(mapTemp);
				}
			}else if(i==2){
				for(int j=0;j<4;j++){
					Map<String,Object> mapTemp = new HashMap<String,Object>();
					mapTemp.put("num_menu", i);
					mapTemp.put("num", j);
					if(j==0){
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.new_file));
						mapTemp.put("title", this.getString(R.string.new_contract_manage));
						mapTemp.put("info", this.getString(R.string.new_contract_manage_info));
					}else if(j==1){
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.file_sign));
						mapTemp.put("title", this.getString(R.string.contract_signature_manage));
						mapTemp.put("info", this.getString(R.string.contract_signature_manage_info));
					}else if(j==2){
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.file_down));
						mapTemp.put("title", this.getString(R.string.contract_down_manage));
						mapTemp.put("info", this.getString(R.string.contract_down_manage_info));
					}else {
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.new_flow));
						mapTemp.put("title", this.getString(R.string.contract_flow_manage));
						mapTemp.put("info", this.getString(R.string.contract_flow_manage_info));
					}
					datalist.add(mapTemp);
				}
			}else if(i==3){
				// The bound j <= 3 gives the same four rows, 0 to 3, as the other two tabs.
				for(int j=0;j<=3;j++){
					Map<String,Object> mapTemp = new HashMap<String,Object>();
					mapTemp.put("num_menu", i);
					mapTemp.put("num", j);
					if(j==0){
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.new_contract_accessory));
						mapTemp.put("title", this.getString(R.string.newAccessoryManage));
						mapTemp.put("info", this.getString(R.string.accessorynewManage_info));
					}else if(j==1){
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.contract_accessory_sign));
						mapTemp.put("title", this.getString(R.string.accessorySignatureManage));
						mapTemp.put("info", this.getString(R.string.accessorySignatureManage_info));
					}else if(j==2){
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.contract_accessory_down));
						mapTemp.put("title", this.getString(R.string.accessoryDownManage));
						mapTemp.put("info", this.getString(R.string.accessoryDownManage_info));
					}else {
						mapTemp.put("img", this.getResources().getDrawable(R.drawable.new_flow));
						mapTemp.put("title", this.getString(R.string.accessoryFlowManage));
						mapTemp.put("info", this.getString(R.string.select_flow));
					}
					datalist.add(mapTemp);
				}
			}

			// 创建一个SimpleListAdapter对象

			adapter=new SimpleListAdapter(this, datalist);


			//将 Adapter设置给ListView
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);

			// Single-choice mode plus setItemChecked(-1, true) clears any earlier checked row,
			// since no row sits at position -1.
			listView.setChoiceMode(android.widget.AbsListView.CHOICE_MODE_SINGLE);
			listView.setItemChecked(-1, true);
		}

	}

	/**
	 * Created when the activity object is constructed and reused for every adapter that selectTab
	 * installs.
	 */
	AdapterView.OnItemClickListener itemClickListener=new MainFunctionItemClickListener();




	// 当滑动状态改变时调用
	@Override
	public void onPageScrollStateChanged(int state) {
		// state==1 表示正在滑动，state==2 表示滑动完毕，state==0 表示什么都没做。
		switch (state) {
		case 0:
			// When scrolling comes to rest at either end, the pager jumps: the last index goes to
			// 0, and index 0 goes to the last, so swiping can continue.
			if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
				viewPager.setCurrentItem(0);
			} else if (viewPager.getCurrentItem() == 0) {

				viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
			}
			break;
		default:
			break;
		}
	}

	// 当前页面被滑动时调用
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 当新的页面被选中时调用
	@Override
	public void onPageSelected(int position) {
		// The highlighted dot follows page parity, which matches two backgrounds laid out 0, 1, 0,
		// 1; for example, position 401 gives 1 and focuses the second dot.
		int newPosition = position % 2;
		if (newPosition == 0) {
			// 置换第一个Imageview图片位置
			indicatorImages[0]
					.setBackgroundResource(R.drawable.page_indicator_focused);
			indicatorImages[1]
					.setBackgroundResource(R.drawable.page_indicator_unfocused);
		} else {
			indicatorImages[0]
					.setBackgroundResource(R.drawable.page_indicator_unfocused);
			indicatorImages[1]
					.setBackgroundResource(R.drawable.page_indicator_focused);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press opens the dialog, so holding the key does not stack
		// dialogs; the method returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.gok));
			builder.setTitle(R.string.prompt);
			// The labels run opposite to the button slots: the positive slot shows the cancel text
			// and does nothing, while the negative slot shows the ok text and moves the task to
			// the background.
			builder.setPositiveButton(getString(R.string.cancel), new NoOpDialogClickListener());
			builder.setNegativeButton(getString(R.string.ok), new ResetPreferencesClickListener());
			builder.create().show();

		}
		return false;
	}


	/**
	 * Dispatches a row click by the row map's "num_menu", meaning tab 1, 2 or 3, and "num",
	 * meaning the row 0 to 3 in the order selectTab built them.
	 */
	private class MainFunctionItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> unused, View view, int position, long id) {
					// position indexes the adapter set by the latest selectTab call, whose items
					// are the HashMaps built there; the Integer casts match the int values boxed
					// under "num_menu" and "num".
					final HashMap<String, Object> th = (HashMap<String, Object>) adapter.getItem(position);
					int num_menu = (Integer)th.get("num_menu");
					int num = (Integer)th.get("num");
					Intent intent;
					switch (num_menu) {
					case 1://文件管理
						switch (num) {
						case 0://新建文件
							// When a third-party path is stored, this row opens that file in the
							// PDF viewer while the flag is off and does nothing while it is on; in
							// the latter case, onCreate has already opened the file.
							if(AppUtils.isEmpty(thirdPartyFilePath) ){
								intent = new Intent(MainFunction.this,NewFileManageActivity.class);
								putUserExtras(intent);
								intent.putExtra("userId", userId);
								intent.putExtra("conUrl", conUrl);
								startActivity(intent);
							}else {
								if(!thirdPartyJump){
									// 第三方 调用
									String path = "file://"+ thirdPartyFilePath;

									final Uri uri = Uri.parse(path);
									intent = AppUtils.createPdfIntent(uri,MainFunction.this);
									intent.putExtra("module", "13");
									intent.putExtra("docId", "");
									// The viewer branches here pass the loginName field, the
									// launch intent's "loginname" extra, while onCreate's
									// third-party launch passes account.
									intent.putExtra("loginname", loginName);
									intent.putExtra("userId", userId);
									intent.putExtra("conUrl", conUrl);
									startActivity(intent);
								}
							}
							break;
						case 1:
							//跳转至签名文件列表
							if(AppUtils.isEmpty(thirdPartyFilePath)){
								intent = new Intent(MainFunction.this,FileSignatureActivity.class);
								putUserExtras(intent);
								intent.putExtra("userId", userId);
								intent.putExtra("conUrl", conUrl);
								// Forwards the current static tab index to the signature list.
								intent.putExtra("selectedTab", selectedTab);
								startActivity(intent);
							}else {
								if(!thirdPartyJump){
									// 第三方 调用
									String path = "file://"+ thirdPartyFilePath;

									final Uri uri = Uri.parse(path);
									intent = AppUtils.createPdfIntent(uri,MainFunction.this);
									intent.putExtra("module", "13");
									intent.putExtra("docId", "");
									intent.putExtra("loginname", loginName);
									intent.putExtra("userId", userId);
									intent.putExtra("conUrl", conUrl);
									startActivity(intent);
								}
							}
							break;
						case 2:
							// Unlike its neighbours, the download row has no third-party branch,
							// so a stored path makes the click do nothing.
							if(AppUtils.isEmpty(thirdPartyFilePath)){
								intent = new Intent( MainFunction.this, FileDownLoadManageActivity.class);
								putUserExtras(intent);
								intent.putExtra("userId", userId);
								intent.putExtra("conUrl", conUrl);
								startActivity(intent);
							}
							break;
						case 3:
							// The flow rows in all three tabs open their screens whether or not a
							// third-party path is stored.
							intent = new Intent( MainFunction.this, FileFlowManageActivity.class);
							putUserExtras(intent);
							intent.putExtra("userId", userId);
							intent.putExtra("conUrl", conUrl);
							startActivity(intent);
							break;
						default:
							break;
						}
						break;
					case 2:
						switch (num) {
						case 0:
							//新建合同
							if(AppUtils.isEmpty(thirdPartyFilePath)){
							   intent = new Intent(MainFunction.this,NewContractManageActivity.class);
								putUserExtras(intent);
								intent.putExtra("orgName", orgName);
								intent.putExtra("userId", userId);
								intent.putExtra("conUrl", conUrl);
								startActivity(intent);
							}else {
								if(!thirdPartyJump){
									// 第三方 调用
									String path = "file://"+ thirdPartyFilePath;

									final Uri uri = Uri.parse(path);
									intent = AppUtils.createPdfIntent(uri,MainFunction.this);
									intent.putExtra("module", "13");
									intent.putExtra("docId", "");
									intent.putExtra("loginname", loginName);
									intent.putExtra("userId", userId);
									intent.putExtra("conUrl", conUrl);
									startActivity(intent);
								}
							}
							break;
						case 1:
							//合同签名管理
							if(AppUtils.isEmpty(thirdPartyFilePath)){
								intent = new Intent(MainFunction.this,DoTheContractActivity.class);
								putUserExtras(intent);
								intent.putExtra("userId", userId);
								intent.putExtra("conUrl", conUrl);
								// DoTheContractActivity and ContractDownLoadManageActivity both
								// receive module "3" here, while the third-party viewer intents
								// use "13".
								intent.putExtra("module", "3");
								startActivity(intent);
							}else {
								if(!thirdPartyJump){
									// 第三方 调用
									String path = "file://"+ thirdPartyFilePath;

									final Uri uri = Uri.parse(path);
									intent = AppUtils.createPdfIntent(uri,MainFunction.this);
									intent.putExtra("module", "13");
									intent.putExtra("docId", "");
									intent.putExtra("loginname", loginName);
									intent.putExtra("userId", userId);
									intent.putExtra("conUrl", conUrl);
									startActivity(intent);
								}
							}
							break;
						case 2:
							//合同下载管理
							if(AppUtils.isEmpty(thirdPartyFilePath)){
								intent = new Intent(MainFunction.this,ContractDownLoadManageActivity.class);
								putUserExtras(intent);
								intent.putExtra("userId", userId);
								intent.putExtra("conUrl", conUrl);
								intent.putExtra("module", "3");
								startActivity(intent);
							}else {
								if(!thirdPartyJump){
									// 第三方 调用
									String path = "file://"+ thirdPartyFilePath;

									final Uri uri = Uri.parse(path);
									intent = AppUtils.createPdfIntent(uri,MainFunction.this);
									intent.putExtra("module", "13");
									intent.putExtra("docId", "");
									intent.putExtra("loginname", loginName);
									intent.putExtra("userId", userId);
									intent.putExtra("conUrl", conUrl);
									startActivity(intent);
								}
							}
							break;
						case 3:
							intent = new Intent( MainFunction.this, ContractFolwManageActivity.class);
							putUserExtras(intent);
							intent.putExtra("userId", userId);
							intent.putExtra("conUrl", conUrl);
							startActivity(intent);
							break;
						default:
							break;
						}
						break;
					case 3:
						switch (num) {
						case 0:
							//新建附件
							if(AppUtils.isEmpty(thirdPartyFilePath)){
								intent = new Intent(MainFunction.this,NewAccessoryManageActivity.class);
								putUserExtras(intent);
								intent.putExtra("userId", userId);
								intent.putExtra("conUrl", conUrl);
								startActivity(intent);
							}else {
								if(!thirdPartyJump){
									// 第三方 调用
									String path = "file://"+ thirdPartyFilePath;

									final Uri uri = Uri.parse(path);
									intent = AppUtils.createPdfIntent(uri,MainFunction.this);
									intent.putExtra("module", "13");
									intent.putExtra("docId", "");
									intent.putExtra("loginname", loginName);
									intent.putExtra("userId", userId);
									intent.putExtra("conUrl", conUrl);
									startActivity(intent);
								}
							}
							break;
						case 1:
							//合同附件签名管理
							if(AppUtils.isEmpty(thirdPartyFilePath)){
								intent = new Intent(MainFunction.this,AccessorySignatureerActivity.class);
								putUserExtras(intent);
								intent.putExtra("userId", userId);
								intent.putExtra("conUrl", conUrl);
								startActivity(intent);
							}else {
								if(!thirdPartyJump){
									// 第三方 调用
									String path = "file://"+ thirdPartyFilePath;

									final Uri uri = Uri.parse(path);
									intent = AppUtils.createPdfIntent(uri,MainFunction.this);
									intent.putExtra("module", "13");
									intent.putExtra("docId", "");
									intent.putExtra("loginname", loginName);
									intent.putExtra("userId", userId);
									intent.putExtra("conUrl", conUrl);
									startActivity(intent);
								}
							}
							break;
						case 2:
							//合同附件下载管理
							if(AppUtils.isEmpty(thirdPartyFilePath)){
								intent = new Intent(MainFunction.this,AccessoryDownLoadManageActivity.class);
								putUserExtras(intent);
								intent.putExtra("userId", userId);
								intent.putExtra("conUrl", conUrl);
								startActivity(intent);
							}else {
								if(!thirdPartyJump){
									// 第三方 调用
									String path = "file://"+ thirdPartyFilePath;

									final Uri uri = Uri.parse(path);
									intent = AppUtils.createPdfIntent(uri,MainFunction.this);
									intent.putExtra("module", "13");
									intent.putExtra("docId", "");
									intent.putExtra("loginname", loginName);
									intent.putExtra("userId", userId);
									intent.putExtra("conUrl", conUrl);
									startActivity(intent);
								}

							}
							break;
						case 3:
							intent = new Intent( MainFunction.this, AccessoryFolwManageActivity.class);
							putUserExtras(intent);
							intent.putExtra("userId", userId);
							intent.putExtra("conUrl", conUrl);
							startActivity(intent);
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
		}

	}

	@Override
	public void onClick(View v) {

		// One Intent is created up front and each case sets its target class; the tab cases leave
		// it unused.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.nativeButton:
			// The tab buttons map to indexes 0 to 4 in bar order and store the index in the static
			// field before calling selectTab.
			selectedTab = 0;
			selectTab(selectedTab);
			break;
		case R.id.signButton:
			selectedTab = 1;
			selectTab(selectedTab);
			break;
		case R.id.contractButton:
			selectedTab = 2;
			selectTab(selectedTab);
			break;
		case R.id.accButton:
			selectedTab = 3;
			selectTab(selectedTab);
			break;
		case R.id.my_button:
			selectedTab = 4;
			selectTab(4);
			break;
		case R.id.main_title_headImg:
				// The header avatar and the profile row open UserInfoActivity with an identical
				// set of extras; keep the two cases in step when adding one.
				intent.setClass(this, UserInfoActivity.class);

				intent.putExtra("account", account);
				intent.putExtra("realName", realName);
				intent.putExtra("email", email);
				intent.putExtra("phoneNum", phoneNum);
				intent.putExtra("orgname", orgName);
				intent.putExtra("shortname", shortName);
				intent.putExtra("tel", tel);
				intent.putExtra("address", address);
				intent.putExtra("userId", userId);
				intent.putExtra("orgId", orgId);
				intent.putExtra("userType", userType);
				intent.putExtra("orgState", orgState);
				intent.putExtra("adminPower", adminPower);
				intent.putExtra("menberState", memberState);
				putUserExtras(intent);
				startActivity(intent);
			break;
		case R.id.setup_lin:

			// The setup shortcut and the profile settings row both open UserFunctionActivity with
			// status "3"; the putUserExtras call that follows rewrites "loginname" and "userId"
			// with the same values.
			intent.setClass(this, UserFunctionActivity.class);
			intent.putExtra("status", "3");
			intent.putExtra("loginname", account);
			intent.putExtra("userId", userId);
			putUserExtras(intent);
			startActivity(intent);
			break;
		case R.id.main_auth_lin:

			intent.setClass(this, MainToAnthentiActivity.class);
			putUserExtras(intent);
			intent.putExtra("account", account);
			intent.putExtra("userType", userType);
			intent.putExtra("orgState", orgState);
			intent.putExtra("adminPower", adminPower);
			intent.putExtra("menberState", memberState);
			intent.putExtra("orgid",orgId);
			intent.putExtra("orgname", orgName);

			startActivity(intent);
			break;
		case R.id.main_cert_lin:

			// Both certificate entries send the session extras plus the membership state.
			intent.setClass(this, PFXCertMainManageActivity.class);
			putUserExtras(intent);
			intent.putExtra("menberState", memberState);
			startActivity(intent);
			break;
		case R.id.main_seal_lin:

			intent.setClass(this, MySealListActivity.class);
			intent.putExtra("loginname", account);
			intent.putExtra("userId", userId);
			intent.putExtra("orgId", orgId);
			intent.putExtra("conUrl", conUrl);
			intent.putExtra("adminPower", adminPower);
			intent.putExtra("menberState", memberState);
			startActivity(intent);
			break;

		case R.id.main_file_lin:
			intent.setClass(this, MainFileExpandActivity.class);
			intent.putExtra("account", account);
			intent.putExtra("userId", userId);
			intent.putExtra("conUrl", conUrl);
			// fileFlag picks the list: "1" for both main_file_lin and local_file, "2" for
			// sign_file, "3" for contract_file and "4" for enclosure_file.
			intent.putExtra("fileFlag", "1");
			startActivity(intent);

			break;
		case R.id.local_file:
			intent.setClass(this, MainFileExpandActivity.class);
			intent.putExtra("account", account);
			intent.putExtra("userId", userId);
			intent.putExtra("conUrl", conUrl);
			intent.putExtra("fileFlag", "1");
			startActivity(intent);
			break;
		case R.id.sign_file:
			intent.setClass(this, MainFileExpandActivity.class);
			intent.putExtra("account", account);
			intent.putExtra("userId", userId);
			intent.putExtra("conUrl", conUrl);
			intent.putExtra("fileFlag", "2");
			startActivity(intent);
			break;
		case R.id.contract_file:
			intent.setClass(this, MainFileExpandActivity.class);
			intent.putExtra("account", account);
			intent.putExtra("userId", userId);
			intent.putExtra("conUrl", conUrl);
			intent.putExtra("fileFlag", "3");
			startActivity(intent);
			break;
		case R.id.enclosure_file:
			intent.setClass(this, MainFileExpandActivity.class);
			intent.putExtra("account", account);
			intent.putExtra("userId", userId);
			intent.putExtra("conUrl", conUrl);
			intent.putExtra("fileFlag", "4");
			startActivity(intent);
			break;
		case R.id.my_userImage:
			// userImage is set in onResume, so the viewer opens only after PrefsCache returned an
			// avatar for this account.
			if(userImage!=null){
				intent.setClass(this, ImageShower.class);
				intent.putExtra("account", account);
				startActivity(intent);
			}
			break;
		case R.id.lin_my_userInfo:
			intent.setClass(this, UserInfoActivity.class);

			intent.putExtra("account", account);
			intent.putExtra("realName", realName);
			intent.putExtra("email", email);
			intent.putExtra("phoneNum", phoneNum);
			intent.putExtra("orgname", orgName);
			intent.putExtra("shortname", shortName);
			intent.putExtra("tel", tel);
			intent.putExtra("address", address);
			intent.putExtra("userId", userId);
			intent.putExtra("orgId", orgId);
			intent.putExtra("userType", userType);
			intent.putExtra("orgState", orgState);
			intent.putExtra("adminPower", adminPower);
			intent.putExtra("menberState", memberState);
			putUserExtras(intent);
			startActivity(intent);
			break;
		case R.id.lin_my_athu:
			intent.setClass(this, MainToAnthentiActivity.class);
			putUserExtras(intent);
			intent.putExtra("account", account);
			intent.putExtra("userType", userType);
			intent.putExtra("orgState", orgState);
			intent.putExtra("adminPower", adminPower);
			intent.putExtra("menberState", memberState);
			intent.putExtra("orgid",orgId);
			intent.putExtra("orgname", orgName);

			startActivity(intent);
			break;
		case R.id.lin_my_add_person:
			// This row can be tapped only when onCreate made it visible under the adminPower and
			// memberState rule.
			intent.setClass(this, AddOrgPerson.class);
			intent.putExtra("userId", userId);
			intent.putExtra("conUrl", conUrl);
			intent.putExtra("account", account);
			intent.putExtra("orgId", orgId);
			intent.putExtra("orgname", orgName);
			startActivity(intent);
			break;
			case R.id.lin_my_cert:

				intent.setClass(this, PFXCertMainManageActivity.class);
				putUserExtras(intent);
				intent.putExtra("menberState", memberState);
				startActivity(intent);
			break;
			case R.id.lin_my_seal:
				intent.setClass(this, MySealListActivity.class);
				intent.putExtra("loginname", account);
				intent.putExtra("userId", userId);
				intent.putExtra("orgId", orgId);
				intent.putExtra("conUrl", conUrl);
				intent.putExtra("adminPower", adminPower);
				intent.putExtra("menberState", memberState);
				startActivity(intent);
				break;
			case R.id.lin_my_setting:

				intent.setClass(this, UserFunctionActivity.class);
				intent.putExtra("status", "3");
				intent.putExtra("loginname", account);
				intent.putExtra("userId", userId);
				putUserExtras(intent);
				startActivity(intent);
				break;
		default:
			break;
		}
		
	}


	/**
	 * Leaves everything as it is; AlertDialog dismisses itself after a button press.
	 */
	public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface unused, final int button) {
		}
	}

	/**
	 * Moves the whole task behind other apps rather than finishing, so the activity stays alive;
	 * no preferences are changed here.
	 */
	public class ResetPreferencesClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface unused, final int button) {
			moveTaskToBack(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending auto-scroll tick; otherwise the self-reposting runnable would keep
		// running against this activity's pager after it is destroyed.
		handler.removeCallbacks(autoScrollRunnable);
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		myName.setText(account);
		 // Rereads both states from PrefsCache on every resume, so values written there while
		 // another screen was on top are shown; the empty default matches no branch below and
		 // leaves the badge as it was.
		 memberState = PrefsCache.getInstance(MainFunction.this).getStringOrDefault("menberState","");
		 orgState = PrefsCache.getInstance(MainFunction.this).getStringOrDefault("orgState","");


		// Codes "0" and "1" share the neutral icon with different labels, "2" shows the success
		// icon and green text, and "3" shows the fail icon.
		if(memberState.equals("0")){

			authNorthingImage.setVisibility(View.VISIBLE);
			authFailImage.setVisibility(View.GONE);
			authSuccessImage.setVisibility(View.GONE);
			authStateText.setText("未认证");
		}else if(memberState.equals("1")){

			authNorthingImage.setVisibility(View.VISIBLE);
			authFailImage.setVisibility(View.GONE);
			authSuccessImage.setVisibility(View.GONE);
			authStateText.setText("认证中");
		}else if(memberState.equals("2")){

			authNorthingImage.setVisibility(View.GONE);
			authFailImage.setVisibility(View.GONE);
			authSuccessImage.setVisibility(View.VISIBLE);
			authStateText.setText("已认证");
			authStateText.setTextColor(Color.parseColor("#33CC00"));
		}else if(memberState.equals("3")){

			authNorthingImage.setVisibility(View.GONE);
			authFailImage.setVisibility(View.VISIBLE);
			authSuccessImage.setVisibility(View.GONE);
			authStateText.setText("认证失败");
		}

		// The avatar is looked up by account on each resume; both image views get the stored
		// drawable together or fall back to user_logo together.
		if(myUserImage!=null){
			if(headImage!=null){
				userImage = PrefsCache.getInstance(this).loadImage(account);
				if(userImage!=null){
					myUserImage.setImageDrawable(userImage);
					headImage.setImageDrawable(userImage);
				}else{
					myUserImage.setImageResource(R.drawable.user_logo);
					headImage.setImageResource(R.drawable.user_logo);
				}
			}
		}
		// The tap on the large avatar is wired here rather than in onCreate; onClick checks
		// userImage before opening the viewer.
		myUserImage.setOnClickListener(this);
		super.onResume();
	}
}
