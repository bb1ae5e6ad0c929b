/*
 * Hosts three contract lists that share one ScrollListView. Each list is driven by its own
 * controller, created on first use with the handler, server URL, user id and login name. Choosing
 * a tab clears the search field, creates the tab's controller if needed, highlights its button and
 * asks that controller to reload. The search button sends the trimmed keyword to the current tab's
 * controller. A viewer result for module 4 removes the returned docId from the tab 0 list.
 */
package org.melrodex.contractdroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.FileAutoCompleteTextView;
import org.melrodex.pdfdroid.analysis.HandlerScrollListener;
import org.melrodex.pdfdroid.analysis.HandlerSuggestionListener;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;

public class DoTheContractActivity extends Activity implements
		View.OnClickListener {
	/**
	 * loginName, isLogin and userId are static, so they are shared by all instances and
	 * overwritten from the intent on each resume.
	 */
	private static String loginName;
	private static boolean isLogin = false;

	TextView titleView;
	private LinearLayout backLayout;
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;

	LazyScrollView scrollView;
	private Button autoCompleteButton;
	/**
	 * The controllers for tabs 2, 0 and 1 (toBeSignedHandler, doContractHandler, approveHandler)
	 * each stay null until their tab or a search first needs them.
	 */
	ContractListController toBeSignedHandler;
	private String cachedDocId;
	PendingContractListController doContractHandler;
	float density;

	Button doContractButton;
	Button approveButton;
	Button toBeSignedButton;

	private ScrollListView listView = null;

	FileAutoCompleteTextView searchEditText;

	ContractDownLoadBaseActivity approveHandler;
	private static String userId = null;
	private String conUrl = null;

	/**
	 * Creates the tab 0 controller only once; later calls keep that first one, built with the
	 * values the fields held at that moment.
	 */
	final void ensureDoContractList() {
		if (this.doContractHandler == null) {
			this.doContractHandler = new PendingContractListController(this,
					this.handler, this.conUrl, userId, this.listView,
					loginName);
		}
	}

	int tabIndex = 0;

	/**
	 * The search text is cleared first, so a tab switch always lists without a keyword. An index
	 * outside 0 to 2 only clears the text.
	 */
	private void selectTab(int index) {
		this.searchEditText.setText("");
		if (index == 0) {
			this.ensureDoContractList();
			doContractButton.setTextColor(Color.parseColor("#ffffff"));
			approveButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			toBeSignedButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			this.doContractHandler.refreshPendingContracts();
		} else if (index == 1) {
			this.ensureApproveList();
			doContractButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			approveButton.setTextColor(Color.parseColor("#ffffff"));
			toBeSignedButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			this.approveHandler.loadContracts();

		} else if (index == 2) {
			this.ensureToBeSignedList();

			doContractButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			approveButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			toBeSignedButton.setTextColor(Color.parseColor("#ffffff"));
			this.toBeSignedHandler.refreshContracts();

		}
	}

	/**
	 * Codes "2" to "5" each pick a hint string; any other code, including null, shows an empty
	 * message.
	 */
	static void showGainContractHint(DoTheContractActivity activity,
			String code) {
		String message = "";
		if ("2".equals(code)) {
			message = activity.getString(R.string.gain_contract1);
		} else if ("3".equals(code)) {
			message = activity.getString(R.string.gain_contract2);
		} else if ("4".equals(code)) {
			message = activity.getString(R.string.gain_contract3);
		} else if ("5".equals(code)) {
			message = activity.getString(R.string.gain_contract4);
		}
		HintMessage.presentation(activity, message);
	}

	final void ensureApproveList() {
		if (this.approveHandler == null) {
			this.approveHandler = new ContractDownLoadBaseActivity(this,
					this.handler, this.conUrl, userId, this.listView,
					loginName);
		}

	}

	final void ensureToBeSignedList() {
		if (this.toBeSignedHandler == null) {
			this.toBeSignedHandler = new ContractListController(this,
					this.handler, this.conUrl, userId, this.listView,
					loginName);
		}
	}

	/**
	 * Only result code 1 is handled, and only for isSubmit 1, 2 or 3 with module 4. getInt returns
	 * 0 for a missing key, so such results are ignored. The tab 0 controller, if it exists, then
	 * has requestPage lowered by one and the docId row removed.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			Bundle b = data.getExtras();

			int isSubmit = b.getInt("isSubmit");
			int module = b.getInt("module");
			if (isSubmit == 1 || isSubmit == 2 || isSubmit == 3) {
				if (module == 4) {
					String docId = b.getString("docId");
					if (this.doContractHandler != null) {
						this.doContractHandler.requestPage--;
						this.doContractHandler.listAdapter.removeItemByContractId(
								this.doContractHandler.listAdapter, docId);
					}
				}
			}
		}
	}

	/**
	 * Created at construction, so it exists before onResume hands it to the controllers and
	 * listeners.
	 */
	Handler handler = new DoTheContractHandler(this);

	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.autoCompleteButton:
			// The search goes to the current tab's controller, which is created if needed; an
			// empty field sends "".
			String key = this.searchEditText.getText().toString().trim();
			if (AppUtils.isEmpty(key)) {
				key = "";
			}

			if (this.tabIndex == 0) {
				this.ensureDoContractList();
				this.doContractHandler.refreshPendingByStatus(key);	
			}
			else if(this.tabIndex == 1) {				
				this.ensureApproveList();
                this.approveHandler.loadAccessories(key);

			}
			else if(this.tabIndex == 2) {				
				this.ensureToBeSignedList();
                this.toBeSignedHandler.refreshContractsByType(key);	
			}
			
			break;
		case R.id.do_contract:
			this.tabIndex = 0;
			this.selectTab(this.tabIndex);
			break;
		case R.id.approve_contract:
			this.tabIndex = 1;
			this.selectTab(this.tabIndex);
			break;
		case R.id.to_be_signed_contract:
			this.tabIndex = 2;
			this.selectTab(this.tabIndex);
			break;
		}
	}

	/**
	 * Only inflates the layout; everything else happens in onResume.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.do_the_contract);
	}

	/**
	 * Runs on every resume: it rereads the intent extras, rewires the views and reloads the
	 * current tab.
	 */
	protected void onResume() {
		super.onResume();

		DisplayMetrics m = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(m);
		ScreenSize.width = m.widthPixels;
		ScreenSize.height = m.heightPixels;
		// Width over 320 with a floor of 2, so 480 px gives 2 and 1080 px gives 3.375.
		density = ScreenSize.width / 320f;
		if (density < 2) {
			density = 2;
		}
		this.titleView = (TextView) this.findViewById(R.id.title);
		Intent intent = this.getIntent();

		this.loginName = intent.getStringExtra("loginname");
		this.userId = intent.getStringExtra("userId");
		// A missing isLogin extra counts as true.
		this.isLogin = intent.getBooleanExtra("isLogin", true);

		this.conUrl = intent.getStringExtra("conUrl");

		this.backLayout = (LinearLayout) this.findViewById(R.id.backButton);
		this.backLayout.setOnClickListener(this);

		this.doContractButton = (Button) this.findViewById(R.id.do_contract);
		this.doContractButton.setOnClickListener(this);
		this.approveButton = (Button) this
				.findViewById(R.id.approve_contract);
		this.approveButton.setOnClickListener(this);
		this.toBeSignedButton = (Button) this
				.findViewById(R.id.to_be_signed_contract);
		this.toBeSignedButton.setOnClickListener(this);

		this.gestureDetector = new GestureDetector(this,
				new DoTheContractGestureListener(this));
		this.viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper1);
		this.scrollView = (LazyScrollView) this
				.findViewById(R.id.contract_sign_ScrollView);
		this.scrollView.setGestureDetector(this.gestureDetector);
		this.scrollView.init();
		this.scrollView.setScrollListener(new HandlerScrollListener(this.handler));
		// listView is looked up before selectTab, so a controller created there receives it.
		this.listView = (ScrollListView) this.findViewById(R.id.Do_the_ListView);
		this.autoCompleteButton = (Button) this
				.findViewById(R.id.autoCompleteButton);
		this.autoCompleteButton.setOnClickListener(this);
		this.searchEditText = (FileAutoCompleteTextView) this
				.findViewById(R.id.contractSignEditText);
		LinearLayout autoCompleteLinearLayout = (LinearLayout) this
				.findViewById(R.id.autoCompleteLinearLayout);
		this.searchEditText.setContainer(autoCompleteLinearLayout);
		this.searchEditText.setScrollView(this.scrollView);
		this.searchEditText.setListener(new HandlerSuggestionListener(
				this.handler));

		this.selectTab(this.tabIndex);
	}
}
