/*
 * Shows a paged list of people in one organisation, which the user can tick. onCreate asks for
 * page "1" with update flag "0", running PersonChoiceSubmitTask on a worker thread. dispatchResult
 * posts that task's reply to PersonChoiceHandler as message 1, and showPersonResult parses it. It
 * builds a new adapter for flag "0" and appends to the current adapter for flag "1". When the list
 * is scrolled to the end and comes to rest, the next page is requested while currentPage is below
 * totalPages. Status "4" stands for signers and "5" for acceptors.
 */
package org.melrodex.pdfdroid.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.ChapterInfo;
import org.melrodex.pdfdroid.model.NameInfo;
import org.melrodex.ui.viewer.HintMessage;

public class NewFileChoiceSignPersonActivity extends Activity implements AbsListView.OnScrollListener {

	float density;
	TextView titleView;

	String statusCode;
	/**
	 * Set by onScroll and cleared by onScrollStateChanged, so a next-page request fires only once
	 * the list stops at its end.
	 */
	boolean atListEnd;
	String orgId;
	String updateFlag;

	private String loginName;
	private String userId;
	String conUrl;
	private OutlineAdapter orgAdapter = null;
	private ListView listView;
	PersonChoiceAdapter personAdapter = null;

	/**
	 * All three stay 0 until a reply fills them, so no next page is requested before the first
	 * page arrives.
	 */
	int currentPage = 0;
	int totalPages = 0;
	int pageSize = 0;

	ArrayList selectedIds = new ArrayList();
	ArrayList selectedNames = new ArrayList();

	Handler handler = new PersonChoiceHandler(this);

	ProgressDialog progressDialog;
	
	/**
	 * Row keys for the adapter: "item_iv" holds the name, "item_tv" the account, "item_cb" the
	 * checked state (starting unchecked) and "id" the person's id.
	 */
	static List toMapList(ArrayList list) {
		List retList = new ArrayList();
		Map<String, Object> map = null;
		for (int i = 0; i < list.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("item_iv", ((NameInfo)list.get(i)).getName());
			map.put("item_tv", ((NameInfo)list.get(i)).getAccount());
			// Each newly loaded row starts unchecked, whether it belongs to a new list or is
			// appended.
			map.put("item_cb", false);
			map.put("id", ((NameInfo)list.get(i)).getId());
			retList.add(map);
		}
		return retList;
	}
	
	/**
	 * Result code 1 and these keys match what both NewFileActivity and
	 * NewFileChoiceSignOrgActivity read.
	 */
	final void returnSelection() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("userIds", selectedIds);
		intent.putStringArrayListExtra("userNames", selectedNames);
		intent.putExtra("statius", statusCode);
		setResult(1, intent);
		finish();		
	}
		
	private void startPersonRequest(String conUrl, String orgId, String pagecode, String accessType) {
		Runnable r = new PersonChoiceSubmitTask(this, conUrl, orgId, pagecode, accessType);
		Thread thread = new Thread(r);
		thread.start();
	}

	// Parses a page of persons; "0" fills a new list, "1" appends to the current one
	static void showPersonResult(NewFileChoiceSignPersonActivity activity, String xmlDoc, String isUpdate) {
		ChapterInfo chapterInfo = ContractXmlParser.parseChapterInfo(xmlDoc);
		String id = chapterInfo.getError();
		if ("0".equals(id)) {
			ArrayList personArray = new ArrayList();
			personArray = chapterInfo.getMembers();
			// Blank or missing paging values keep the previous counts. A non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			if (chapterInfo.getTotalPage() != null && !"".equals(chapterInfo.getTotalPage())) {
				activity.totalPages = Integer.parseInt(chapterInfo.getTotalPage());
			}
			if (chapterInfo.getPage() != null && !"".equals(chapterInfo.getPage())) {
				activity.currentPage = Integer.parseInt(chapterInfo.getPage());
			}
			if (chapterInfo.getSize() != null && !"".equals(chapterInfo.getSize())) {
				activity.pageSize = Integer.parseInt(chapterInfo.getSize());
			}
			// An empty page is handled the same way: flag "0" installs an empty list and flag "1"
			// appends nothing.
			if (personArray.size() > 0) {
				if ("0".equals(isUpdate)) {
					activity.showPersonList(personArray);
				} else if ("1".equals(isUpdate)) {
					List persons = toMapList(personArray);
					// Appending relies on personAdapter having been built by an earlier flag "0"
					// reply.
					activity.personAdapter.onClick(persons, activity.personAdapter, activity.pageSize);
				}
			} else if ("0".equals(isUpdate)) {
				activity.showPersonList(personArray);
			} else if ("1".equals(isUpdate)) {
				List persons = toMapList(personArray);
				activity.personAdapter.onClick(persons, activity.personAdapter, activity.pageSize);
			}
		} else if ("1".equals(id)) {
			HintMessage.presentation(activity, activity.getString(R.string.serve_Exception));
		} else if ("error".equals(id)) {
			HintMessage.presentation(activity, activity.getString(R.string.found_xml_Exception));
		}
	}

	private void requestPersons(String statusCode, String orgId, String pageCode, String updateFlag) {
		// Only status "4" or "5" opens a progress dialog and starts a request; any other status
		// loads nothing.
		if ("4".equals(statusCode)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.signPesaon_list), getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			startPersonRequest(userId, orgId, pageCode, updateFlag);
		} else if ("5".equals(statusCode)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.accPesaon_list), getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			startPersonRequest(userId, orgId, pageCode, updateFlag);
		}
	}
	
	/**
	 * Replaces any earlier adapter and attaches the scroll and click listeners, so paging works
	 * only after this has run once.
	 */
	final void showPersonList(ArrayList personArray) {
		List persons = toMapList(personArray);
		personAdapter = new PersonChoiceAdapter(this, persons, pageSize);
		listView.setAdapter(personAdapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new PersonChoiceItemClickListener(this)); 
	}

	// Turns a server response into the matching handler message
	static void dispatchResult(NewFileChoiceSignPersonActivity activity, String result, String isUpdataUser) {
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
			Bundle bundle = new Bundle();
			Message resultMessage = activity.handler.obtainMessage();
			resultMessage.what = 1;
			bundle.putString("xmlDoc", result);
			bundle.putString("isUpdataUser", isUpdataUser);
			resultMessage.setData(bundle);
			activity.handler.sendMessage(resultMessage);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_file_choice_sign_person);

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
		((LinearLayout) findViewById(R.id.backButton)).setOnClickListener(new PersonChoiceClearListener(this));
		((LinearLayout) findViewById(R.id.okLinearLayout)).setOnClickListener(new PersonChoiceRefreshListener(this));
		findViewById(R.id.ok);

		Intent data = this.getIntent();
		loginName = data.getStringExtra("loginname");
		userId = data.getStringExtra("userId");
		statusCode = data.getStringExtra("statius");
		conUrl = data.getStringExtra("conUrl");
		orgId = data.getStringExtra("OrgId");

		if ("4".equals(statusCode)) {
			titleView.setText(getString(R.string.sign_person_list));
		} else if ("5".equals(statusCode)) {
			titleView.setText(getString(R.string.acc_person_list));
		} 
		listView = (ListView) findViewById(R.id.choiceSignPersonListView);
		// Without activation no request is made, and the refresh message goes to the handler
		// instead.
		if (AppUtils.isActivated(this)) {
			updateFlag = "0";
			requestPersons(statusCode, orgId, "1", updateFlag);
			
		} else {
			AppUtils.sendRefreshMessage(handler);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back empties the selection before returning it, so the caller receives empty lists.
			selectedIds.removeAll(selectedIds);
			selectedNames.removeAll(selectedNames);
			returnSelection();
		}
		return false;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Trace: first visible item 10, 5 visible and 15 in total gives 15, so the end is reached.
		// An empty list (total 0) never counts as the end.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0) {
			atListEnd = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		if (atListEnd) {
			if (scrollState == SCROLL_STATE_IDLE) {
				atListEnd = false;
				// Trace: page 2 of 3 requests "3" with flag "1", which appends; at page 3 of 3
				// nothing is requested.
				if (currentPage < totalPages) {
					String nextPage = String.valueOf(currentPage + 1);
					updateFlag = "1";
					requestPersons(statusCode, orgId, nextPage, updateFlag);
				}
			}
		}
	}

}
