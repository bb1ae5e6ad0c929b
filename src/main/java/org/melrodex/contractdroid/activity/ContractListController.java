/*
 * Drives the to-sign contract list: it starts background fetches, turns list replies into paging
 * state and adapter rows, and opens downloaded PDFs or detail XML in other activities.
 * ContractListFetchTask and ContractDownloadTask run on their own threads and report back only
 * through handler messages built by handleResult. parseContractList turns a list reply into paging
 * state and rows. currentPage, totalPages, requestPage and contractType persist between calls, so
 * a refresh resets them before loadContracts starts a fetch, and loadNextPage reuses what the last
 * refresh and parse left behind.
 */
package org.melrodex.contractdroid.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratetro.azt.asignon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.contractdroid.model.ContractDetail;
import org.melrodex.contractdroid.model.ContractItem;
import org.melrodex.contractdroid.model.ContractList;
import org.melrodex.pdfdroid.activity.DocumentListAdapter;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

public final class ContractListController {
	/**
	 * Items of the last parsed page; replaced by an empty list at the start of every parse, even
	 * when the reply reports an error.
	 */
	List contractList;

	// 定义当前页数
	private int currentPage = 0;
	// 定义总记录数
	private int totalRecords = 0;
	// 定义总页数
	private int totalPages = 0;

	/**
	 * Server tag from the last list reply, read by the fetch task for both its URL and its request
	 * XML; 0 after a refresh or when a reply has no tag.
	 */
	int requestPage = 0;

	/**
	 * 签约列表所需要的属性值
	 */

	DoTheContractActivity activity;
	Handler handler;

	String conUrl;
	String userId;
	private String loginName;

	String contractType;
	/**
	 * Sent as "module" with downloaded PDFs and detail screens; "5" marks this list, the pending
	 * list uses "4".
	 */
	String module = "5";

	/**
	 * Shared by list loads and the download menu; each show replaces the reference, and
	 * dismissProgress cancels whichever was shown last.
	 */
	ProgressDialog progressDialog;

	private ListView listView = null;
	DocumentListAdapter listAdapter;
	/**
	 * Static, so every controller instance shares it; refreshes set it to "0", handleResult uses
	 * it to pick the download subdirectory, and openContract passes it on.
	 */
	public static String signatureStatus = "0";
	/**
	 * Status argument of the 306 download URL built by ContractDownloadTask.
	 */
	String statusCode = "3";
	AdapterView.OnItemClickListener itemClickListener = new ToBeSignedContractItemClickListener(
			this);
	/**
	 * Order matters: ContractMenuClickListener treats index 0 as open and index 1 as close.
	 */
	private final String[] menuItems = { "打开合同", "退出菜单" };

	public ContractListController(DoTheContractActivity activity, Handler handler,
			String g_conurl, String g_userId, ListView listView,
			String loginName) {
		super();
		this.activity = activity;
		this.handler = handler;
		this.conUrl = g_conurl;
		this.userId = g_userId;
		this.listView = listView;
		this.loginName = loginName;
	}

	private void loadContracts(String signatureStatus, String selectradio,
			String contractType, String pageNumber) {
		// The spinner is non-cancelable, so the screen waits until dismissProgress runs.
		progressDialog = ProgressDialog.show(this.activity,
				activity.getString(R.string.gain_contract_list),
				activity.getString(R.string.wait), true);
		progressDialog.setCancelable(false);
		// The task's constructor receives these in the order signatureStatus, pageNumber,
		// selectradio, contractType, filling its contractNo, signatureState, xmlData and docId
		// fields.
		new Thread(new ContractListFetchTask(this, signatureStatus,
				pageNumber, selectradio, contractType)).start();
	}

	/**
	 * 显示合同列表，单击条目弹出合同菜单。
	 * 
	 * @param contractList
	 */
	private void showContractList(List contractList) {
		// A fresh adapter replaces the old one, so rows from earlier pages are dropped on a
		// rebuild.
		final List plist = buildContractRows(contractList);
		listView.removeAllViewsInLayout();
		this.listAdapter = new DocumentListAdapter(this.activity, plist);
		this.listView.setAdapter(this.listAdapter);
		listAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(itemClickListener);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemChecked(-1, true);

	}

	/**
	 * Each item becomes a map keyed img, title, time, info and contractId; the item click listener
	 * reads contractId back from the selected map.
	 */
	private List buildContractRows(List contractList) {
		final List plist = new ArrayList();
		for (int i = 0; i < contractList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			String contractId = ((ContractItem) contractList.get(i))
					.getId();
			String title = ((ContractItem) contractList.get(i)).getName();
			String size = ((ContractItem) contractList.get(i)).getSize();
			String time = ((ContractItem) contractList.get(i)).getCreateTime();
			// A null or empty size shows as "0 kb"; a size of "12" gives "12 kb".
			if (size == null || "".equals(size)) {
				size = "0";
			}

			map.put("img", ((ContractItem) contractList.get(i)).getSerialNum());
			map.put("title", title);
			map.put("time", time);
			map.put("info", size + " kb");
			map.put("contractId", contractId);
			plist.add(map);
		}
		return plist;
	}

	/**
	 * 处理服务器返回结果，按请求类型向handler发送消息
	 */
	static void handleResult(ContractListController controller, String result,
			String docId, int type, String signState, String status) {
		// Server codes are checked before any parsing: "1" gives what 9, "4" gives 24, "TIMEOUT"
		// gives 5. A null result, type 1 or 2, or any type other than 3 and 4 sends nothing.
		Message msg = controller.handler.obtainMessage();
		if ("1".equals(result)) {
			msg.what = 9;
			controller.handler.sendMessage(msg);
		} else if ("4".equals(result)) {
			msg.what = 24;
			controller.handler.sendMessage(msg);
		} else if ("TIMEOUT".equals(result)) {
			msg.what = 5;
			controller.handler.sendMessage(msg);
		} else if ((result != null) && (!"1".equals(result))
				&& (!"4".equals(result)) && (!"TIMEOUT".equals(result))
				&& type != 1 && type != 2) {
			// Type 3 is a list reply from ContractListFetchTask, posted raw as what 1. That task
			// passes its contractNo and docId as signState and status, so after loadContracts
			// these hold signatureStatus and contractType.
			if (type == 3) {
				Message msg2 = controller.handler.obtainMessage();
				msg2.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("xmldata", result);
				bundle.putString("signatureStutis", signState);
				bundle.putString("status", status);
				msg2.setData(bundle);
				controller.handler.sendMessage(msg2);
			} else if (type == 4) {
				SignRequestBuilder builder = new SignRequestBuilder();
				String root = builder.getRootPath();
				String dir = SignRequestBuilder.getSubDirectory(root,
						signatureStatus);
				Bundle bundle = new Bundle();
				ContractDetail item = ContractXmlParser
						.parseContractDetail(result);
				String flag = item.getError();
				if ("0".equals(flag)) {
					// Only the last path segment of the server name is kept, plus ".pdf";
					// "a/b/lease" becomes "lease.pdf".
					String name = new File(item.getName()).getName()
							.concat(".pdf");
					byte[] data = item.getPdfData();
					if (data.length > 0) {
						// A failed write is reported as what 10, the same as a missing SD card.
						if (SignRequestBuilder.writeFileToDirectory(dir, name,
								data)) {
							Message msg2 = controller.handler.obtainMessage();
							String pt = "file://" + dir + "/" + name;
							msg2.what = 2;
							bundle.putString("uriStr", pt);
							bundle.putString("docId", docId);
							bundle.putString("module", controller.module);
							msg2.setData(bundle);
							controller.handler.sendMessage(msg2);
						} else {
							Message msg2 = controller.handler.obtainMessage();
							msg2.what = 10;
							controller.handler.sendMessage(msg2);
						}
					} else {
						// An error flag of "0" with zero PDF bytes gives what 3 with no bundle.
						Message msg2 = controller.handler.obtainMessage();
						msg2.what = 3;
						controller.handler.sendMessage(msg2);
					}
				} else {
					// Any error flag other than "0" goes out as what 23 under the key "falg".
					Message msg2 = controller.handler.obtainMessage();
					msg2.what = 23;
					bundle.putString("falg", flag);
					msg2.setData(bundle);
					controller.handler.sendMessage(msg2);
				}
			}
		}
	}

	/**
	 * 获取待签约合同
	 */
	public final void refreshContracts() {
		// Resets to page 1 of the default list, contractType "0", with no search text; when
		// AppUtils.isActivated is false it only sends the refresh message.
		if (AppUtils.isActivated(activity)) {
			signatureStatus = "0";
			contractType = "0";
			// Clearing requestPage keeps a tag from an earlier reply out of the new first-page
			// request, since the fetch task reads the field directly.
			requestPage = 0;
			currentPage = 1;
			loadContracts(signatureStatus, "", contractType,
					String.valueOf(currentPage));

		} else {
			AppUtils.sendRefreshMessage(handler);
		}

	}

	/**
	 * 打开合同pdf
	 */
	public final void openContract(Uri m_uri, String module, String docId) {
		// Opens the saved PDF for result with request code 0, carrying the session values and the
		// current signatureStatus.
		Intent pvintent = AppUtils.createPdfIntent(m_uri, activity);
		pvintent.putExtra("module", module);
		pvintent.putExtra("docId", docId);
		pvintent.putExtra("signatureStutis", signatureStatus);
		pvintent.putExtra("loginname", this.loginName);
		pvintent.putExtra("userId", userId);
		pvintent.putExtra("conUrl", conUrl);
		this.activity.startActivityForResult(pvintent, 0);
	}

	/**
	 * 解析合同列表
	 */
	public final void parseContractList(String xml) {

		contractList = new ArrayList();
		ContractList cp = ContractXmlParser.parseContractList(xml);
		// This local statusCode shadows the field and holds the reply's error flag; only "0"
		// updates paging and the list.
		String statusCode = cp.getError();
		if ("0".equals(statusCode)) {
			if (cp.getSize() != null) {
				if (!"".equals(cp.getSize())) {
					// Paging fields keep their old values when a reply leaves them null or empty;
					// non-numeric text makes parseInt throw.
					this.totalRecords = Integer.parseInt(cp.getSize());
				}
			}
			if (cp.getPage() != null) {
				if (!"".equals(cp.getPage())) {
					this.currentPage = Integer.parseInt(cp.getPage());
				}
			}
			if (cp.getTotalPage() != null) {
				if (!"".equals(cp.getTotalPage())) {
					this.totalPages = Integer.parseInt(cp.getTotalPage());
				}
			}
			if (cp.getTag() != null && !"".equals(cp.getTag())) {
				this.requestPage = Integer.parseInt(cp.getTag());
			} else {
				this.requestPage = 0;
			}

			contractList = cp.getItems();
			// The branch follows the page the server reports, not the one requested; page 1, or a
			// reply that arrives before any adapter exists, rebuilds the list.
			if (this.currentPage > 1 && this.listAdapter != null) {
				// A later page is appended to the rows already shown.
				this.listAdapter.onClick(buildContractRows(contractList), this.listAdapter, this.totalRecords);
			} else if (contractList.size() > 0) {
				showContractList(contractList);

			} else {
				// An empty page still rebuilds the list so old rows vanish, then shows the
				// list_empty hint.
				showContractList(contractList);
				String page_list_empty = activity.getString(R.string.list_empty);
				HintMessage.presentation(activity, page_list_empty);
			}

		}
	}

	/**
	 * 打开合同详情界面
	 * 
	 * @param xml
	 *            文档参数
	 * @param contractId
	 */
	public final void openContractDetails(String xml, String contractId) {
		// Opens the details screen with the raw detail XML and the same session extras as
		// openContract, but without signatureStatus.
		Intent intent = new Intent(activity,
				ContractDownLoadDetailsActivity.class);
		intent.putExtra("xmlDoc", xml);
		intent.putExtra("docId", contractId);
		intent.putExtra("module", module);
		intent.putExtra("userId", userId);
		intent.putExtra("loginname", this.loginName);
		intent.putExtra("conUrl", conUrl);
		activity.startActivity(intent);
	}

	/**
	 * Does nothing if no spinner has been shown yet.
	 */
	public final void dismissProgress() {
		if (progressDialog != null) {
			this.progressDialog.cancel();
		}
	}

	/**
	 * 按搜索条件获取待签署合同
	 */
	public final void refreshContractsByType(String xml) {
		// Same reset as refreshContracts, but with contractType "6" and the given search XML
		// passed as the selectradio argument.
		if (AppUtils.isActivated(activity)) {
			signatureStatus = "0";
			requestPage = 0;
			contractType = "6";
			currentPage = 1;
			loadContracts(signatureStatus, xml, contractType,
					String.valueOf(currentPage));

		} else {
			AppUtils.sendRefreshMessage(handler);
		}

	}

	/**
	 * 滚动到底部时加载下一页
	 */
	public final void loadNextPage(String xml) {
		// Asks for currentPage + 1 only while currentPage < totalPages: with page 2 of 3 it
		// requests "3", and at 3 of 3 it does nothing. currentPage moves only when
		// parseContractList handles the reply, so a second call before that requests the same page
		// again.
		if (currentPage < totalPages) {
			if (AppUtils.isActivated(activity)) {
				loadContracts(signatureStatus, xml, contractType,
						String.valueOf(currentPage + 1));
			} else {
				AppUtils.sendRefreshMessage(handler);
			}
		}
	}

	/**
	 * No item starts selected (-1); the chosen index goes to ContractMenuClickListener along with
	 * this contract's id.
	 */
	public final void showContractMenu(String contractId) {
		final String m_contractId = contractId;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.contract_menu));
		builder.setSingleChoiceItems(menuItems, -1,
				new ContractMenuClickListener(this, m_contractId));
		builder.create();
		builder.show();
	}

}
