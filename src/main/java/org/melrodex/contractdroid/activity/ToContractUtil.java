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
import org.melrodex.contractdroid.entity.NewContract;
import org.melrodex.contractdroid.entity.NewContractList;
import org.melrodex.pdfdroid.activity.ListViewAdapter;
import org.melrodex.pdfdroid.analysis.FileUtils;
import org.melrodex.pdfdroid.analysis.UtilsInfo;
import org.melrodex.pdfdroid.analysis.Xmlread;
import org.melrodex.pdfdroid.servert.ConnectionService;
import org.melrodex.pdfdroid.sql.SqlServlet;
import org.melrodex.ui.viewer.HintMessage;

/**
 * This class is used to handle contract business.
 *  Normally used to show the contract list, show contract details and download the contract pdf file.
 */
public class ToContractUtil {
	
	private ProgressDialog m_Dialog;
	private String status;
	/** The current page*/
	private int currentpage = 0;
	/** The total page*/
	private int totalpage = 0;
	/** The number of items on the page*/
	private int currentpagenum = 0;
	/** The list tag sent with the next query*/
	int tag = 0;
	/** The storage contract data list*/
	ArrayList<NewContract> newcontractlisting = null;
	/** The contract model*/
	String module = "4";
	/** The contract list*/
	private ListView Do_the_ListView = null;
	private Handler myHandler;
	/** The contract url */
	private String conUrl;
	/** The user ID*/
	private String userId;
	/** show contract adapter*/
	ListViewAdapter adapter;
	/** The contract item menu*/
	int contractWhich;
	/** Sign contract list*/
	List<ContractSignList> conSignlist;
	/** The Load the file type*/
	private String operType = "1";
	private DoTheContractActivity context;
	/**click on the ListView item event handling, reads the document ID from the item Map*/
	AdapterView.OnItemClickListener mylistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) { 
			HashMap<String, Object> item = (HashMap<String, Object>) adapterView
					.getItemAtPosition(position);
			String docId = item.get("contractId").toString().trim();
			item.get("contractstatus").toString().trim();
			if (docId != null && !"".equals(docId)) {
				String isApprove = (String) item.get("isApprove");
				// A missing approval type defaults to "0" before the menu is shown.
				if(UtilsInfo.isNUll(isApprove)){
					isApprove = "0";
				}
				setNewContractDialog(docId,isApprove);
			}
		}
	};
	boolean lastItem;
	private String loginname;
	
	public ToContractUtil(DoTheContractActivity context,Handler myHandler,String conUrl,String userId,ListView Do_the_Listview,String loginname){
		this.context=context;
		this.myHandler=myHandler;
		this.conUrl=conUrl;
		this.userId=userId;
		this.Do_the_ListView=Do_the_Listview;
		this.loginname=loginname;
	}
	/**
	 * Method generation new contract list
	 * @param xmlDoc
	 * @param status
	 */
	public void initNewContract(String xmlDoc,String status){
		newcontractlisting = new ArrayList<NewContract>();
		NewContractList newcontacList =Xmlread.getNewContractAccList(xmlDoc);
		String err = newcontacList.getError();
		// Only error "0" updates paging and the list; on any other code the adapter keeps its old
		// rows.
		if ("0".equals(err)) {
			paging(newcontacList);
			 newcontractlisting = newcontacList.getContractlList();
			if (newcontractlisting.size() > 0) {
				upDataAdapter(newcontractlisting);			
			} else {
				// The empty list still replaces the adapter so old rows disappear before the hint
				// is shown.
				upDataAdapter(newcontractlisting);
				String pdf_data = context.getString(R.string.select_new_contract_list);
				HintMessage.presentation(context, pdf_data);
			}
		}
	}
	
	private void upDataAdapter(ArrayList<NewContract> newcontractlisting){
		List<Map<String, Object>> list = update(newcontractlisting);		 
		Do_the_ListView.removeAllViewsInLayout();
		// Each refresh builds a new adapter, so row state held by the previous adapter is dropped.
		adapter = new ListViewAdapter(context, list);	
		Do_the_ListView.setAdapter(adapter);
		Do_the_ListView.setOnItemClickListener(mylistener);
	}
	
	private List<Map<String, Object>> update(ArrayList<NewContract> newcontractlisting) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < newcontractlisting.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			String docsize = newcontractlisting.get(i).getDocsize();
			if (docsize != null && "".equals(docsize)) {
			}
			String doctitle = newcontractlisting.get(i).getName();
			String contractStatus= newcontractlisting.get(i).getStatus();
			String time = newcontractlisting.get(i).getTime();
			String[] values = context.getResources().getStringArray(R.array.contract_status);
			// Status must be a decimal index into the contract_status array; a non-numeric value
			// or one outside the array throws while building the list.
			String constatus = values[Integer.valueOf(contractStatus)];
			String isApprove = newcontractlisting.get(i).getIsApprove();
			String id = newcontractlisting.get(i).getId();
			map.put("img", newcontractlisting.get(i).getSerialNumber());
			map.put("title", doctitle);
			map.put("contractId", id);
			map.put("time", time);
			map.put("contractstatus", contractStatus);
			map.put("info", constatus);
			map.put("isApprove", isApprove);
			list.add(map);
		}
		return list;
	}
	
	/** click on the query button for query without conditions*/
	public void noConditionsSelect() {
		if (UtilsInfo.isIntent(context)) {
			// A new query restarts at page 1 with tag 0, so the server's paging state from the
			// last result is dropped.
			tag = 0;
			status = "1";
			currentpage = 1;
			initListData("", userId, status, String.valueOf(currentpage));	
		} else {
			UtilsInfo.setMessage(myHandler);
		}
	}
	/**
	 * Click on the query button with conditional query
	 * @param editTextData
	 */
	public void noConditionsSelect(String editTextData) {
		if (UtilsInfo.isIntent(context)) {
			// Status "6" marks a conditional query, "1" an unconditional one. Status is not sent
			// to the server; it only comes back in the message 3 bundle.
			status = "6";
			currentpage = 1;
			 tag = 0;
			initListData(editTextData, userId, status,String.valueOf(currentpage));	
		} else {
			UtilsInfo.setMessage(myHandler);
		}
	}
	
	private void initListData(String editTextData,String userId,String status,String lastpage) {
		// The progress dialog is shown on the UI thread before the worker starts; setM_Dialog
		// cancels it.
		m_Dialog = ProgressDialog.show(context, context
				.getString(R.string.contract_list), context
				.getString(R.string.wait), true);
		m_Dialog.setCancelable(true);
		updataDetails(editTextData, userId, status,lastpage);
	}
	/** Thread processing
	 * 
	 * @param docname :Contract name
	 * @param userId :User ID
	 * @param status :list of states
	 * @param lastpage :The page
	 */
	private void updataDetails(final String docname,final String userId,final String status,final String lastpage) {
		Thread newContractThread = new Thread(new Runnable() {
			public void run() {
				// The message is obtained up front but sent only when the URL is null or empty
				// (message 7).
				Message msg = myHandler.obtainMessage();
				// construction url 
				String url = SqlServlet.getNewContractListUrl(conUrl, null,
						null);
				// A null or empty URL is reported as message 7 and no request is made.
				if (UtilsInfo.isNUll(url)) {
					msg.what = 7;
					myHandler.sendMessage(msg);
				} else {				
					// Coding contract name
					byte[] createXMLData = FileUtils.CreateContractSelectXml(Xmlread.getFromBASE64ByteEncode(docname),userId,lastpage,String.valueOf(tag)) ;
					String xmlDoc = ConnectionService.getOutputStreamexternal(url,createXMLData);
					backData(xmlDoc, "", 5, status, "", "");
				}
			}
		});
		newContractThread.start();
	}
	
	/**
	 * Runs on the worker thread; parsing the list is left to the handler through message 3.
	 */
	private void updataDetailsAnalysis(String xmlDoc,String status){
		Message msg = myHandler.obtainMessage();
		msg.what = 3;
		Bundle bundle = new Bundle();
		bundle.putString("xmlDoc", xmlDoc);
		bundle.putString("status", status);
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}
	/**
	 * 
	 * @param docId : The document ID
	 */
	private void revocationContract(final String docId){
		Thread revocationContractThread = new Thread(new Runnable() {
			public void run() {
				Message msg = myHandler.obtainMessage();
				// Get the revocation contract collection path
				String url = SqlServlet.getNewOrSignContractInfoUrl(conUrl,
						docId, userId);
				if (UtilsInfo.isNUll(url)) {
					msg.what = 7;
					myHandler.sendMessage(msg);
				} else {
					String xmlDoc = ConnectionService.getOutputStreamexternal(url, null);
					backData(xmlDoc, docId, 3,"","0","");
				}
			}
		});
		revocationContractThread.start();
	}
	/**
	 * Hands the revocation reply to the handler as message 14, along with the document ID.
	 */
	private void revocationContractAnalysis(String xmlDoc,String docId){
		Message msg = myHandler.obtainMessage();
		Bundle bundle = new Bundle();
		msg.what = 14;
		bundle.putString("xmlDoc", xmlDoc);
		bundle.putString("docId", docId);
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}
	/**
	 * Update revocation contract listview 
	 * @param docId : The document ID
	 */
	public void revocationContractUpdataView(String docId) {
		// Lowers the list tag by one for the removed row, because the tag is sent with the next
		// query.
		tag--;
		adapter.onDelectClick(adapter, docId);
	}
	/** Get the contract file
	 * 1.Check the SD card status
	 * 2.Create a url path
	 * 3.Network access 
	 * @param docId :The document ID
	 * @param isApprove stamp seal type
	 */
	private void getContractFile(final String docId,final String isApprove) {
		Thread downLoaderThread = new Thread(new Runnable() {			
			public void run() {
				boolean sdCardExist = FileUtils.isSdCardExist();
				if (sdCardExist) {
					 // Build the contract file url
					String url = SqlServlet.getURLContractFile(conUrl,null,userId,docId,operType);
					if (UtilsInfo.isNUll(url)) {
							Message msg = myHandler.obtainMessage();
							msg.what = 7;
							myHandler.sendMessage(msg);
					} else {
						String xmlDoc = ConnectionService.getOutputStreamexternal(url, null);
						backData(xmlDoc, docId, 2,"","",isApprove);
					}
				} else {
					// No SD card is reported as message 10 before any URL is built or request
					// made.
					Message msg = myHandler.obtainMessage();
					msg.what = 10;
					myHandler.sendMessage(msg);
				}
			}
		});
		downLoaderThread.start();
	}

	/**
	 * Download contract files to the SD card
	 * 1.Read the pdf file data from the xml
	 * 2.Write the pdf file to the SD card directory
	 * 3.Send the file uri to the handler
	 */
	private void getContractFileAnalysis(String xmlDoc,String docId,String isApprove){
		FileUtils fileUtils = new FileUtils();
		// SD card
		String path = fileUtils.getSDPATH();
		// file path
		String pdfPath = fileUtils.getPdfFilePath(fileUtils, path,"0");
		Bundle bundle = new Bundle();
		// Read into the contract file data
		ContractFile confile = Xmlread.contractFileAnalysis(xmlDoc);
		String err = confile.getError();
		if ("0".equals(err)) {
			// PDF file name
			String pdffilename = new File(confile.getName()).getName().concat(".pdf");
			// PDF binary code
			byte[] pdffiledata = confile.getPdfFileData();
			// Empty file data is reported as message 3, the same code backData uses for a timeout.
			if (pdffiledata.length > 0) {
				// Archiving PDF to the SD card
				boolean fal = fileUtils.write2SDFromInput(pdfPath, pdffilename,
						pdffiledata);
				if (fal) {
					Message msg = myHandler.obtainMessage();
					// The contract file path
					String uriStr = "file://" + pdfPath + "/"+ pdffilename;
					msg.what = 6;
					bundle.putString("uriStr", uriStr);
					bundle.putString("docId", docId);
					bundle.putString("module", module);
					bundle.putString("isApprove", isApprove);
					msg.setData(bundle);
					myHandler.sendMessage(msg);
				} else {
					// A failed write to the SD card is reported as message 10, like a missing card.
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
			// Pass the error code to the handler
			Message msg = myHandler.obtainMessage();
			// The server error code goes under the key "falg"; the handler must read that exact
			// key.
			msg.what = 23;
			bundle.putString("falg", err);
			msg.setData(bundle);
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * Routes a worker-thread reply by num: 2 file, 3 revocation, 4 details, 5 list. The replies
	 * "1", "4" and "TIMEOUT" become messages 9, 24 and 3 whatever num is. A null reply or num 1
	 * sends nothing, so the handler never hears back.
	 */
	private void backData(String xmlDoc,String docId,int num,String status,String page,String isApprove){
		Message msg = myHandler.obtainMessage();
		if ("1".equals(xmlDoc)) {
			msg.what = 9;
			myHandler.sendMessage(msg);
		}  else if ("4".equals(xmlDoc)) {
			msg.what = 24;
			myHandler.sendMessage(msg);
		} else if ("TIMEOUT".equals(xmlDoc)) {
			msg.what = 3;
			myHandler.sendMessage(msg);
		} else if (xmlDoc != null && !"1".equals(xmlDoc)
				&& !"4".equals(xmlDoc) && !"TIMEOUT".equals(xmlDoc) && num != 1) {
			if (num == 2) {
				getContractFileAnalysis(xmlDoc,docId,isApprove);
			}  else if(num == 3){
				revocationContractAnalysis(xmlDoc,docId);
			} else if(num == 4){
				selectDetailsAnalysis(xmlDoc,docId);
			} else if(num == 5){
				updataDetailsAnalysis(xmlDoc,status);
			}
		}
	}
	/**显示文档详细信息*/
	private void selectDetails(final String docId){
		Thread selectDetailsThread = new Thread(new Runnable() {
			public void run() {
				Message msg = myHandler.obtainMessage();
				// 构造URL
				String url = SqlServlet.getNewOrDownloadContractInfoUrl(conUrl,
						docId);
				if (UtilsInfo.isNUll(url)) {
					msg.what = 7;
					myHandler.sendMessage(msg);
				} else {
					String xmlDoc = ConnectionService.getOutputStreamexternal(url, null);
					backData(xmlDoc, docId, 4,"","","");
				}
			}
		});
		selectDetailsThread.start();
	}
	/**
	 * Hands the details reply to the handler as message 4, along with the document ID.
	 */
	private void selectDetailsAnalysis(String xmlDoc,String docId){
		Message msg = myHandler.obtainMessage();
		Bundle bundle = new Bundle();
		msg.what = 4;
		bundle.putString("xmlDoc", xmlDoc);
		bundle.putString("docId", docId);
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}
	/**合同列表点击事件处理
	 * @param parent  合同列表
	 * @param view    合同列表相关视图
	 * @param position 列表中点击项所在位置
	 * @param id
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Do_the_ListView.setItemChecked(position, true);
	}
	
	/**
	 * New contract list click option box
	 * @param docId ：文档ID
	 */
	public void setNewContractDialog(final String docId,final String isApprove) {
		// Index 0 shows details and index 1 downloads the file; the OK handler relies on this
		// order.
		String[] contractarr = new String[2];
		for (int i = 0; i < contractarr.length; i++) {
			if (i == 0) {
				contractarr[i] = context
						.getString(R.string.contract_info);
			} else if (i == 1) {
				contractarr[i] = context
						.getString(R.string.examine_contract);
			} 
		}
		AlertDialog.Builder meundialog = new AlertDialog.Builder(context);
		meundialog.setTitle(context
				.getString(R.string.contract_menu));
		meundialog.setSingleChoiceItems(contractarr, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						contractWhich = which;
					}
				});
		meundialog.setPositiveButton(context
				.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// contractWhich keeps the last option tapped, even from an earlier dialog,
						// because the choice list opens with nothing selected (-1). It starts at
						// 0, so OK with no tap shows details.
						if (contractWhich == 0) {
							m_Dialog = ProgressDialog.show(context, context
									.getString(R.string.contract_list),
									context.getString(R.string.wait), true);
							m_Dialog.setCancelable(true);
							selectDetails(docId);
						} else if (contractWhich == 1) {
							m_Dialog = ProgressDialog.show(context, context
									.getString(R.string.tip_contract),
									context.getString(R.string.wait), true);
							getContractFile(docId,isApprove);
						} 
					}
				});
		meundialog.setNegativeButton(context
				.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		meundialog.create();
		meundialog.show();
	}
	/**展示文档详细信息
	 * 
	 * @param xmlDoc 文档详细xml数据
	 * @param docId 文档ID
	 */
	public void showDocumentDetails(String xmlDoc, String docId) {
		Intent intent = new Intent(context,
				ContractDownLoadDetailsActivity.class);
		intent.putExtra("xmlDoc", xmlDoc);
		intent.putExtra("docId", docId);
		intent.putExtra("module", module);
		intent.putExtra("userId", userId);
		intent.putExtra("loginname", loginname);
		intent.putExtra("conUrl", conUrl);
		context.startActivity(intent);
	}
	/**
	 * 调用其他阅览器
	 * 
	 * @param uri
	 *            合同文件URi
	 * @param module
	 *            合同模块状态
	 */
	public void showDocument(Uri uri, String module,final String docId,final String isApprove) {
		// The result returns to the activity under request code 0.
		Intent intent = UtilsInfo.getIntent(uri, context);
		intent.putExtra("module", module);
		intent.putExtra("docId", docId);
		intent.putExtra("isApprove", isApprove);
		intent.putExtra("loginname", loginname);
		intent.putExtra("userId", userId);
		intent.putExtra("conUrl", conUrl);
		context.startActivityForResult(intent, 0);
	}

	/**
	 * 合同列表分页处理
	 * 
	 * @param newContractList
	 *            合同列表数据
	 */
	private void paging(NewContractList newContractList) {
		// 总页数
		if (newContractList.getTotalPage() != null
				&& !"".equals(newContractList.getTotalPage())) {
			totalpage = Integer.parseInt(newContractList.getTotalPage());
		}
		// 当前页数
		if (newContractList.getPage() != null
				&& !"".equals(newContractList.getPage())) {
			currentpage = Integer.parseInt(newContractList.getPage());
		}
		// 单页上共有多少条
		if (newContractList.getSize() != null
				&& !"".equals(newContractList.getSize())) {
			currentpagenum = Integer.parseInt(newContractList.getSize());
		}
		// 列表标记,没有时为0
		if (newContractList.getTag() != null
				&& !"".equals(newContractList.getTag())) {
			// A missing tag resets to 0, but a missing total, page or size keeps its old value. A
			// non-numeric value throws NumberFormatException.
			tag = Integer.parseInt(newContractList.getTag());
		} else {
			tag = 0;
		}
	}
	
	/**
	 * Cancels only the most recently shown progress dialog, because each show overwrites m_Dialog.
	 */
	public void setM_Dialog() {
		if(m_Dialog!=null){
			m_Dialog.cancel();
		}
	}
}
