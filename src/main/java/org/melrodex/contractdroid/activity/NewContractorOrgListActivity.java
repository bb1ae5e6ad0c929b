/*
 * Lets the user pick organizations for a contract and returns their ids and names to the launching
 * activity. onCreate reads the server URL, user and own organization name from the intent, then
 * starts a background query with that name. showOrgList turns ConfigEntry results into list items,
 * and addOwnOrg puts entries whose name equals the user's organization into the selected lists.
 * The OK button returns selectedOrgIds and selectedOrgNames as they stand, while cancel and back
 * empty them first.
 */
package org.melrodex.contractdroid.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivia.adapter.OrgAddAdapter;
import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.model.ConfigEntry;
import org.melrodex.pdfdroid.pdflist.ScreenSize;

public class NewContractorOrgListActivity extends Activity implements
		View.OnClickListener {
	LinearLayout okLayout;
	private LinearLayout backLayout;
	EditText searchEdit;

	private static String preferenceName = "preferenceTest";
	ListView orgListView;
	ListView addOrgListView;
	ContractListAdapter orgListAdapter = null;
	OrgAddAdapter addOrgAdapter;

	private TextView titleView;
	SharedPreferences preferences = null;
	float densityScale;

	String userId;
	String orgName;
	private String loginName;

	String statusText;
	String serverUrl;
	private boolean isLogin;
	String pageIndex = "1";
	public String selectedId;

	private int selectedCount = 0;
	private int pageSize = 0;
	private int totalCount = 0;
	int selectedPosition = 0;

	ProgressDialog progressDialog;

	/**
	 * Ids and display names of the chosen organizations, kept in the same order and returned as
	 * string lists.
	 */
	ArrayList selectedOrgIds = new ArrayList();
	ArrayList selectedOrgNames = new ArrayList();
	ArrayList allOrgs = new ArrayList();
	ArrayList filteredOrgs = new ArrayList();
	public String currentOrgName = null;

	/**
	 * Handler更新UI线程
	 */
	Handler h = new OrgListHandler(this);

	/**
	 * Runs ContractorStringSubmitTask with the query text on a new thread.
	 */
	private void executePost(String queryValue) {
		new Thread(new ContractorStringSubmitTask(this, queryValue)).start();
	}

	// 用查询结果刷新单位列表
	void showOrgList(ArrayList orgs) {
		// Wraps each ConfigEntry as a ContractItem, then replaces both filteredOrgs and the
		// adapter, so the list shows only the latest result.
		ArrayList items = new ArrayList();
		for (int i = 0; i < orgs.size(); i++) {
			ConfigEntry org = (ConfigEntry) orgs.get(i);
			items.add(new ContractItem(org.getOrgId(), org.getName(),
					org.isParent(), org.isChild(), org.getParentId(),
					org.getOrgNum()));
		}
		filteredOrgs = items;
		orgListAdapter = new ContractListAdapter(this, filteredOrgs, h);
		orgListView.setAdapter(orgListAdapter);
	}

	// 自动添加己方单位
	void addOwnOrg(ArrayList orgs) {
		// Matches by exact name equality with orgName; each match appends an id and a marked name
		// and rebuilds the adapter, so calling this twice on the same list adds the organization
		// twice.
		for (int i = 0; i < orgs.size(); i++) {
			ConfigEntry org = (ConfigEntry) orgs.get(i);
			if (org.getName().equals(orgName)) {
				selectedOrgIds.add(org.getOrgId());
				selectedOrgNames.add(org.getName() + "（己方，自动添加!）");
				addOrgAdapter = new OrgAddAdapter(this, selectedOrgNames);
				addOrgListView.setAdapter(addOrgAdapter);
			}
		}
	}

	void refreshOrgList() {
		new Thread(new ContractorTextSubmitTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			// 取消时清空选择后返回
			selectedOrgIds.removeAll(selectedOrgIds);
			selectedOrgNames.removeAll(selectedOrgNames);
		case R.id.okLinearLayout:
			Intent itone = new Intent();
			itone.putStringArrayListExtra("selectOrgId", selectedOrgIds);
			itone.putStringArrayListExtra("selectOrgName", selectedOrgNames);
			// The caller gets result code 2 for both OK and cancel; only the list contents differ.
			setResult(2, itone);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_contract_choice_sign_org);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// Width against a 320-pixel baseline, floored at 2: a 480-pixel screen gives 1.5, raised
		// to 2.
		densityScale = ((float) ScreenSize.width / 320);
		if (densityScale < 2) {
			densityScale = 2;
		}
		titleView = (TextView) this.findViewById(R.id.title);

		backLayout = (LinearLayout) this.findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);
		okLayout = (LinearLayout) this.findViewById(R.id.okLinearLayout);
		okLayout.setOnClickListener(this);
		this.findViewById(R.id.ok);

		searchEdit = (EditText) this.findViewById(R.id.search_et_input);
		searchEdit.addTextChangedListener(new MemberStateWatcher(this));

		orgListView = (ListView) this.findViewById(R.id.choiceSignOrgListView);
		addOrgListView = (ListView) this.findViewById(R.id.add_org_lv);
		addOrgAdapter = new OrgAddAdapter(this, selectedOrgNames);
		addOrgListView.setAdapter(addOrgAdapter);
		Intent intent = this.getIntent();
		serverUrl = intent.getStringExtra("conUrl");
		isLogin = (boolean) intent.getBooleanExtra("isLogin", false);
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		orgName = intent.getStringExtra("orgName");

		// A missing or empty user id becomes an empty string.
		if (AppUtils.isEmpty(userId)) {
			userId = "";
		}
		orgListAdapter = new ContractListAdapter(this, filteredOrgs, h);

		String queryValue = orgName;
		executePost(queryValue);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, clears and finishes; returning false
		// leaves every key event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			selectedOrgIds.removeAll(selectedOrgIds);
			selectedOrgNames.removeAll(selectedOrgNames);
			Intent itone = new Intent();
			itone.putStringArrayListExtra("selectOrgId", selectedOrgIds);
			itone.putStringArrayListExtra("selectOrgName", selectedOrgNames);
			setResult(2, itone);
			finish();
		}
		return false;
	}
}
