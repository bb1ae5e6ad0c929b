/*
 * Shows the organisations parsed from the "xmlDoc" extra and collects the people picked under
 * them. Each ConfigEntry becomes an OutlineNode. The adapter gets statusCode and an intent already
 * aimed at NewFileChoiceSignPersonActivity, carrying the login name, user id and connection URL.
 * Each time a person screen ends with result code 1, its ids and names are appended to selectedIds
 * and selectedNames. returnSelection hands both lists back to the caller with result code 1.
 */
package org.melrodex.pdfdroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.ChapterInfo;
import org.melrodex.pdfdroid.model.ConfigEntry;
import org.melrodex.ui.viewer.HintMessage;

public class NewFileChoiceSignOrgActivity extends Activity {

	// 屏幕密度
	float density;
	TextView titleView;

	String statusCode;

	private String loginName;
	private String userId;
	private String conUrl;

	ArrayList orgList;
	private ListView orgListView;
	private OutlineAdapter orgAdapter = null;
	private PersonChoiceAdapter personAdapter = null;

	private int reserved1 = 0;
	private int reserved2 = 0;
	private int reserved3 = 0;
	
	/**
	 * Filled across several visits to person screens, so choices from different organisations add
	 * up.
	 */
	ArrayList selectedIds = new ArrayList();
	ArrayList selectedNames = new ArrayList();

	/**
	 * Result code 1 and the keys used here match case 1 of NewFileActivity.onActivityResult.
	 */
	final void returnSelection() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("userIds", selectedIds);
		intent.putStringArrayListExtra("userNames", selectedNames);
		intent.putExtra("statius", statusCode);
		setResult(1, intent);
		finish();
	}
	
	/**
	 * Builds the intent once; the adapter receives statusCode on its own rather than as an extra.
	 */
	private void showOrgList(ArrayList pageInfo) {
		ArrayList arrayList = new ArrayList();
		OutlineNode node = null;
		for (int i = 0; i < pageInfo.size(); i++) {
			ConfigEntry ce = (ConfigEntry) pageInfo.get(i);
			node = new OutlineNode(ce.getOrgId(), ce.getName(), ce.isParent(), ce.isChild(), ce.getParentId(), ce.getOrgNum());
			arrayList.add(node);
		}
		this.orgList = arrayList;
		Intent intent = new Intent(this, NewFileChoiceSignPersonActivity.class);
		intent.putExtra("loginname", loginName);
		intent.putExtra("userId", this.userId);
		intent.putExtra("conUrl", conUrl);
		orgAdapter = new OutlineAdapter(this, orgList, statusCode, intent);
		orgListView.setAdapter(orgAdapter);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			// addAll never removes duplicates, so a person picked twice appears twice in the
			// returned lists.
			ArrayList<String> userId0 = data.getExtras().getStringArrayList("userIds");
			if (userId0 != null && userId0.size() > 0) {
				selectedIds.addAll(userId0);
			}
			ArrayList<String> UserName0 = data.getExtras().getStringArrayList("userNames");
			if (UserName0 != null && UserName0.size() > 0) {
				selectedNames.addAll(UserName0);
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_file_choice_sign_org);
		DisplayMetrics metrics = new DisplayMetrics();
		// 按照默认值初始化
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 获取屏幕分辨率
		org.melrodex.pdfdroid.pdflist.ScreenSize.width = metrics.widthPixels;
		org.melrodex.pdfdroid.pdflist.ScreenSize.height = metrics.heightPixels;

		density = org.melrodex.pdfdroid.pdflist.ScreenSize.width / 320f;
		if (density < 2.0f) {
			density = 2.0f;
		}

		titleView = (TextView) findViewById(R.id.title);

		((LinearLayout) findViewById(R.id.backButton)).setOnClickListener(new NewFileChoiceSignOrgClearListener(this));

		((LinearLayout) findViewById(R.id.okLinearLayout)).setOnClickListener(new NewFileChoiceSignOrgRefreshListener(this));

		findViewById(R.id.ok);

		Intent data = this.getIntent();
		loginName = data.getStringExtra("loginname");
		userId = data.getStringExtra("userId");

		String xmlHtml = data.getStringExtra("xmlDoc");

		statusCode = data.getStringExtra("statius");

		conUrl = data.getStringExtra("conUrl");

		orgListView = (ListView) findViewById(R.id.choiceSignOrgListView);

		// A null or empty document leaves the list blank with no hint.
		if (xmlHtml == null || "".equals(xmlHtml)) {
		} else {
			ArrayList pageInfo = new ArrayList();
			ChapterInfo chapterInfo = ContractXmlParser.parseOrganizations(xmlHtml);
			String id = chapterInfo.getError();
			// Error code "0" shows the list, even when it is empty. "1" shows a server hint and
			// "error" an XML hint; any other code shows nothing.
			if ("0".equals(id)) {
				pageInfo = chapterInfo.getOrganizations();
				if (pageInfo.size() > 0) {
					showOrgList(pageInfo);
				} else {
					showOrgList(pageInfo);
				}
			} else if ("1".equals(id)) {
				HintMessage.presentation(this, getString(R.string.serve_Exception));
			} else if ("error".equals(id)) {
				HintMessage.presentation(this, getString(R.string.found_xml_Exception));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back clears both lists before returning them, so the caller receives empty lists and
			// its size check keeps the previous people.
			selectedIds.removeAll(selectedIds);
			selectedNames.removeAll(selectedNames);
			returnSelection();
		}
		return false;
	}
}
