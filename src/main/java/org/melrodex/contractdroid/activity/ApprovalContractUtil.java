/*
 * Drives the contract approval screen: it fetches the pending-contract list from the server, fills
 * the ListView, and downloads a chosen contract's PDF to external storage. Network calls run on
 * new threads and report back only by posting Message objects with numeric what codes and Bundle
 * extras to the supplied Handler, which decides what each code does. The Bundle keys of a what-15
 * message match appConSignInit's parameters, and those of a what-16 message (uriStr, docId,
 * module) match showDocument's. Progress dialogs are opened on the calling thread before each
 * request and closed later through setM_Dialog. The static signatureStutis, tag and the paging
 * counters are state shared between the request, the parsing and the signing intent.
 */
package org.melrodex.contractdroid.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratetro.azt.asignon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.contractdroid.entity.ContractFile;
import org.melrodex.contractdroid.entity.ContractSignList;
import org.melrodex.contractdroid.entity.ContractSignListData;
import org.melrodex.pdfdroid.activity.ListViewAdapter;
import org.melrodex.pdfdroid.analysis.FileUtils;
import org.melrodex.pdfdroid.analysis.UtilsInfo;
import org.melrodex.pdfdroid.analysis.Xmlread;
import org.melrodex.pdfdroid.servert.ConnectionService;
import org.melrodex.pdfdroid.sql.SqlServlet;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 合同审核功能
 * 
 */
public class ApprovalContractUtil {
	/**
	 * Public and static, so every instance shares one value; appsign resets it to "0", it selects
	 * the PDF folder on download, and it is passed to the signing activity.
	 */
	public static String signatureStutis = "0";
	/**
	 * Progress dialog of the current request; each request replaces the reference, and setM_Dialog
	 * cancels whichever was shown last.
	 */
	private ProgressDialog m_Dialog;
	/** 当前页 **/
	private int currentpage = 0;

	/** 总页数 **/
	private int totalpage = 0;

	/** 当前页合同数量 **/
	private int currentpagenum = 0;
	/**
	 * Contracts from the last successful list parse; replaced, not appended to, on each parse.
	 */
	List<ContractSignList> conSignlist;
	/**
	 * Sent with each list request in both the URL and the request body; paging sets it from the
	 * server reply, or to 0 when the reply has none, and both appsign methods reset it to 0.
	 */
	int tag = 0;

	/**
	 * Menu labels; setAlertDialog relies on index 0 meaning open and index 1 meaning close.
	 */
	private final String[] contractarr = { "打开合同", "退出菜单" };

	/**
	 * 列表适配器
	 */
	ListViewAdapter adapter;

	private ListView Do_the_ListView = null;

	private DoTheContractActivity context;
	private Handler myHandler;
	private String conUrl;
	private String userId;
	/**
	 * Module code put into the details and signing intents and into the what-16 download message.
	 */
	String module = "14";

	/**
	 * Operation type passed to the contract download URL.
	 */
	private String operType = "2";

	private String loginname;

	public ApprovalContractUtil(DoTheContractActivity context, Handler myHandler, String conUrl, String userId,
			ListView do_the_ListView, String loginname) {
		super();
		this.context = context;
		this.myHandler = myHandler;
		this.conUrl = conUrl;
		this.userId = userId;
		this.Do_the_ListView = do_the_ListView;
		this.loginname = loginname;
	}

	boolean lastItem;
	/**
	 * Status of the last list request: "0" for the plain pending list, "6" for a keyword search;
	 * echoed back in the what-15 message.
	 */
	String status;

	/**
	 * Takes the XML carried by a what-15 message. Only error code "0" updates anything; paging
	 * runs first so the page counters and tag match the new data, and an empty list still rebuilds
	 * the adapter so old rows disappear before the hint is shown.
	 */
	public void appConSignInit(String xmldata, String signatureStutis, String status) {
		conSignlist = new ArrayList<ContractSignList>();
		ContractSignListData contractSignListData = Xmlread.ContractListAnalysis(xmldata);
		String err = contractSignListData.getError();
		if ("0".equals(err)) {
			paging(contractSignListData);
			conSignlist = contractSignListData.getConSignList();
			if (conSignlist.size() > 0) {
				upDataAdapter(conSignlist);
			} else {
				upDataAdapter(conSignlist);
				String pdf_data = context.getString(R.string.select_sign_contract_list);
				HintMessage.presentation(context, pdf_data);
			}
		}
	}

	/**
	 * 根据查询出来的合同列表
	 * 
	 **/
	private void upDataAdapter(List<ContractSignList> conSignlist) {
		List<Map<String, Object>> list = update(conSignlist);
		Do_the_ListView.removeAllViewsInLayout();
		// A fresh adapter is built on every update instead of changing the old one's data.
		adapter = new ListViewAdapter(context, list);
		Do_the_ListView.setAdapter(adapter);
		Do_the_ListView.setOnItemClickListener(listener);

		Do_the_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		Do_the_ListView.setItemChecked(-1, true);
	}

	/**
	 * 列表数据
	 * 
	 * @return
	 **/
	private List<Map<String, Object>> update(List<ContractSignList> conSignlist) {
		// The click listener later reads contractId back from these row maps to know which
		// contract was tapped.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < conSignlist.size(); i++) {
			String id = conSignlist.get(i).getId();
			String name = conSignlist.get(i).getName();
			String size = conSignlist.get(i).getContractSize();
			String time = conSignlist.get(i).getTime();

			// A missing size is shown as zero: null or "" gives info "0 kb", while "35" gives "35
			// kb".
			if (size == null || "".equals(size)) {
				size = "0";
			}
			Map<String, Object> map = new HashMap<String, Object>();

			map.put("img", conSignlist.get(i).getSerialNumber());
			map.put("title", name);
			map.put("time", time);
			map.put("info", String.valueOf(size) + " kb");
			map.put("contractId", id);
			list.add(map);
		}
		return list;
	}

	/**
	 * 待签列表
	 * 
	 **/
	public void appsign() {
		// Without a network no request or dialog is started; the handler is passed to
		// UtilsInfo.setMessage instead.
		if (UtilsInfo.isIntent(context)) {
			signatureStutis = "0";
			status = "0";
			tag = 0;
			// A new list always starts at page 1 with tag 0.
			currentpage = 1;
			initListData(signatureStutis, "", status, String.valueOf(currentpage));
		} else {
			UtilsInfo.setMessage(myHandler);
		}
	}

	/**
	 * 按关键字查询列表
	 * 
	 **/
	public void appsign(String editTextData) {
		if (UtilsInfo.isIntent(context)) {
			signatureStutis = "0";
			tag = 0;
			// Keyword searches use status "6"; the keyword itself goes into the request body
			// Base64-encoded.
			status = "6";
			currentpage = 1;
			initListData(signatureStutis, editTextData, status, String.valueOf(currentpage));
		} else {
			UtilsInfo.setMessage(myHandler);
		}
	}

	/**
	 * 获取合同列表数据
	 **/
	private void initListData(String signStatus, String editTextData, String status, String lastpage) {
		// Shown on the calling thread before the worker starts, so this must run on the UI thread;
		// it can be cancelled, but cancelling does not stop the request.
		m_Dialog = ProgressDialog.show(context, context.getString(R.string.gain_contract_list),
				context.getString(R.string.wait), true);
		m_Dialog.setCancelable(true);
		userOpenFileList(signStatus, editTextData, status, lastpage);
	}

	/**
	 * 客户端用户签字签章合同list服务端访问
	 **/
	private void userOpenFileList(final String signatureStutis, final String editTextData, final String status,
			final String lastpage) {
		// Network access runs off the UI thread; results return only through myHandler.
		Thread fileListThread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = myHandler.obtainMessage();
				String url = SqlServlet.getURLContractAppList(conUrl, userId, signatureStutis, lastpage,
						String.valueOf(tag));
				// what 7 means no usable URL could be built.
				if (UtilsInfo.isNUll(url)) {
					msg.what = 7;
					myHandler.sendMessage(msg);
				} else {
					// 再取外网网址
					byte[] data = FileUtils.createFileListXml1(signatureStutis, userId,
							Xmlread.getFromBASE64ByteEncode(editTextData), lastpage, String.valueOf(tag));
					// Posts the XML request body; the reply text can also be a status code, which
					// backData checks first.
					String xmlDoc = ConnectionService.getOutputStreamexternal(url, data);
					backData(xmlDoc, "", 3, signatureStutis, status);
				}
			}
		});
		fileListThread.start();
	}

	/**
	 * 用户签字签章合同列表调用服务端访问后解析
	 **/
	private void userOpenFileListAnalysis(String xmlDoc, String signatureStutis, String status) {
		// Only packs the raw XML and status values into a what-15 message; parsing happens
		// wherever the handler passes them on.
		Message msg = myHandler.obtainMessage();
		msg.what = 15;
		Bundle b = new Bundle();
		b.putString("xmldata", xmlDoc);
		b.putString("signatureStutis", signatureStutis);
		b.putString("status", status);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * 查询合同详细信息
	 **/
	private void selectDetails(final String docId) {
		Thread selectDetailsThread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = myHandler.obtainMessage();
				String url = SqlServlet.getNewOrDownloadContractInfoUrl(conUrl, docId);
				if (UtilsInfo.isNUll(url)) {
					msg.what = 7;
					myHandler.sendMessage(msg);
				} else {
					// 再取外网网址
					String xmlDoc = ConnectionService.getOutputStreamexternal(url, null);
					backData(xmlDoc, docId, 2, "", "");
				}
			}
		});
		selectDetailsThread.start();
	}

	/**
	 * 下载新版的和合同文件详细信息
	 **/
	private void selectDetailsAnalysis(String xmlDoc, String docId) {
		Bundle b = new Bundle();
		Message msg = myHandler.obtainMessage();
		msg.what = 13;
		b.putString("xmlDoc", xmlDoc);
		b.putString("docId", docId);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}

	/**
	 * 获取合同PDF文件
	 **/
	private void getContractFile(final String signatur, final String docId, final String module) {
		Thread downLoaderThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Without external storage the download is skipped and what 10 is sent.
				boolean sdCardExist = FileUtils.isSdCardExist();
				if (sdCardExist) {
					// The request has no body; the URL carries userId, docId and operType.
					String url = SqlServlet.getURLContractFile(conUrl, null, userId, docId, operType);
					if (UtilsInfo.isNUll(url)) {
						Message msg = myHandler.obtainMessage();
						msg.what = 7;
						myHandler.sendMessage(msg);
					} else {
						// 再取外网网址
						String xmlDoc = ConnectionService.getOutputStreamexternal(url, null);
						backData(xmlDoc, docId, 4, "", "");
					}
				} else {
					Message msg = myHandler.obtainMessage();
					msg.what = 10;
					myHandler.sendMessage(msg);
				}
			}
		});
		downLoaderThread.start();
	}

	/**
	 * 保存合同PDF
	 **/
	private void getContractFileAnalysis(String xmlDoc, String docId) {
		// This runs on the download thread. The target folder comes from the static
		// signatureStutis, not from the signatur argument. A failed write is reported as what 10,
		// the same as a missing SD card.
		FileUtils fileUtils = new FileUtils();
		String path = fileUtils.getSDPATH();
		String pdfPath = fileUtils.getPdfFilePath(fileUtils, path, signatureStutis);
		boolean fal;
		Bundle b = new Bundle();
		ContractFile confile = Xmlread.contractFileAnalysis(xmlDoc);
		String err = confile.getError();
		if ("0".equals(err)) {
			// Only the last path component of the server's name is kept, so "a/b/c" becomes
			// "c.pdf" inside pdfPath.
			String pdffilename = new File(confile.getName()).getName().concat(".pdf");
			byte[] pdffiledata = confile.getPdfFileData();
			// An empty PDF payload is reported as what 3 without writing anything.
			if (pdffiledata.length > 0) {
				fal = fileUtils.write2SDFromInput(pdfPath, pdffilename, pdffiledata);
				if (fal) {
					Message msg = myHandler.obtainMessage();
					String uriStr = "file://" + pdfPath + "/" + pdffilename;
					msg.what = 16;
					b.putString("uriStr", uriStr);
					b.putString("docId", docId);
					b.putString("module", module);
					msg.setData(b);
					myHandler.sendMessage(msg);
				} else {
					Message msg = myHandler.obtainMessage();
					msg.what = 10;
					myHandler.sendMessage(msg);
				}
			} else {
				Message msg = myHandler.obtainMessage();
				msg.what = 3;
				myHandler.sendMessage(msg);
			}
		} else {
			Message msg = myHandler.obtainMessage();
			// A non-zero server error is passed on as what 23 with the code under key "falg".
			msg.what = 23;
			b.putString("falg", err);
			msg.setData(b);
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * 访问服务端，处理返回数据
	 **/
	private void backData(String xmlDoc, String docId, int num, String signatureStutis, String status) {
		// Reply strings "1", "4" and "TIMEOUT" are status codes mapped to what 9, 24 and 5; any
		// other non-null reply is data routed by num, 3 for the list and 4 for a PDF download. A
		// null reply sends no message.
		Message msg = myHandler.obtainMessage();
		if ("1".equals(xmlDoc)) {
			msg.what = 9;
			myHandler.sendMessage(msg);
		} else if ("4".equals(xmlDoc)) {
			msg.what = 24;
			myHandler.sendMessage(msg);
		} else if ("TIMEOUT".equals(xmlDoc)) {// 链接超时
			msg.what = 5;
			myHandler.sendMessage(msg);
		} else if (xmlDoc != null && !"1".equals(xmlDoc) && !"4".equals(xmlDoc) && !"TIMEOUT".equals(xmlDoc)
				&& num != 1 && num != 2) {
			if (num == 3) {
				userOpenFileListAnalysis(xmlDoc, signatureStutis, status);
			} else if (num == 4) {
				getContractFileAnalysis(xmlDoc, docId);
			}

		}
	}

	/**
	 * 待签列表点击事件
	 **/
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Reads the contractId stored by update; trim removes surrounding spaces before the
			// empty check.
			String docId = ((HashMap<String, Object>) arg0.getItemAtPosition(arg2)).get("contractId").toString().trim();
			// 弹出菜单列表
			if (!UtilsInfo.isNUll(docId)) {
				setAlertDialog(docId);
			}
		}
	};

	/**
	 * 待签字文件列表菜单事件。
	 **/
	public void setAlertDialog(final String docId) {

		AlertDialog.Builder meundialog = new AlertDialog.Builder(context);
		meundialog.setTitle(context.getString(R.string.contract_menu));
		// No item is preselected (-1); choosing open shows a progress dialog and starts the
		// download, and both choices close the menu.
		meundialog.setSingleChoiceItems(contractarr, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {// 打开合同
					m_Dialog = ProgressDialog.show(context, context.getString(R.string.gain_contract),
							context.getString(R.string.wait), true);
					m_Dialog.setCancelable(true);
					getContractFile(signatureStutis, docId, module);
					dialog.cancel();
				} else if (which == 1) {// 退出菜单
					dialog.cancel();
				}
			}

		});
		meundialog.create();
		meundialog.show();
	}

	/**
	 * 合同签章
	 **/
	public void showDocument(Uri uri, String module, String docId) {
		// The signing activity gets the current static signatureStutis and the user and server
		// details; its result comes back to the activity with request code 0.
		Intent intent = UtilsInfo.getIntent(uri, context);
		intent.putExtra("module", module);
		intent.putExtra("docId", docId);
		intent.putExtra("signatureStutis", signatureStutis);
		intent.putExtra("loginname", loginname);
		intent.putExtra("userId", userId);
		intent.putExtra("conUrl", conUrl);
		context.startActivityForResult(intent, 0 /* requestCode */);
	}

	/**
	 * 分页
	 * 
	 * @param contractSignListData
	 **/
	private void paging(ContractSignListData contractSignListData) {
		// Each counter changes only when the reply has a non-empty value; Integer.parseInt throws
		// NumberFormatException on non-numeric text, so "3" gives 3 but "3a" throws.
		if (contractSignListData.getTotalPage() != null && !"".equals(contractSignListData.getTotalPage())) {
			totalpage = Integer.parseInt(contractSignListData.getTotalPage());
		}
		if (contractSignListData.getPage() != null && !"".equals(contractSignListData.getPage())) {
			currentpage = Integer.parseInt(contractSignListData.getPage());
		}
		if (contractSignListData.getSize() != null && !"".equals(contractSignListData.getSize())) {
			currentpagenum = Integer.parseInt(contractSignListData.getSize());
		}
		// Unlike the counters, tag falls back to 0 when missing.
		if (contractSignListData.getTag() != null && !"".equals(contractSignListData.getTag())) {
			tag = Integer.parseInt(contractSignListData.getTag());
		} else {
			tag = 0;
		}
	}

	// 查看合同详细信息
	public void showDocumentDetails(String xmlDoc, String docId) {
		// Passes the raw details XML to ContractDownLoadDetailsActivity together with the module,
		// user and server details.
		Intent intent = new Intent(context, ContractDownLoadDetailsActivity.class);
		intent.putExtra("xmlDoc", xmlDoc);
		intent.putExtra("docId", docId);
		intent.putExtra("module", module);
		intent.putExtra("userId", userId);
		intent.putExtra("loginname", loginname);
		intent.putExtra("conUrl", conUrl);
		context.startActivity(intent);
	}

	/**
	 * The null check covers calls made before any dialog was shown.
	 */
	public void setM_Dialog() {
		if (m_Dialog != null)
			m_Dialog.cancel();
	}

}
