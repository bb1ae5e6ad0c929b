/*
 * Loads the list of contracts waiting for signature from a server, shows it in a ListView, and
 * downloads a chosen contract's PDF to the SD card so a viewer can open it. Network requests run
 * on new threads and report back only through Messages posted to the handler supplied by the
 * activity, each with a numeric what code. A list load starts at no_sign, which shows a progress
 * dialog and sends the request; backData routes the reply to userOpenFileListAnalysis, whose
 * Bundle keys match initSign's parameters, and initSign parses the reply and rebuilds the adapter.
 * Tapping a row opens a menu whose first entry runs getContractFile and then
 * getContractFileAnalysis. The paging fields, tag and the static signatureStutis carry state
 * between these steps.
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
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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

/** Util类：待签合同 页面 */
public class ToBeSignedContractUtil {
  /**
   * Activity that owns the dialogs, string resources and launched screens; it is also the context
   * for every ProgressDialog and AlertDialog here.
   */
  private DoTheContractActivity context;
  /**
   * Set to 1 for each new query and then overwritten by the page number that paging parses from
   * the reply.
   */
  private int currentpage = 0;
  private int totalpage = 0;
  private int currentpagenum = 0;
  /**
   * Paging cursor sent with each list request; no_sign resets it to 0, and paging replaces it with
   * the reply's tag or 0 when none is given.
   */
  int tag = 0; 

  List<ContractSignList> conSignlist; // 待签合同的list
  private String loginname;
  private String userId;
  private String conUrl;

  /**
   * Static, so all instances share it; no_sign sets it to "0", and its value picks the PDF folder
   * and is passed to the download request and the viewer intent.
   */
  public static String signatureStutis = "0";
  /**
   * "0" for the plain list and "6" for a search; it travels with the reply to initSign.
   */
  String status;
  boolean lastItem;
  /** handle client and server interactive */
  private Handler myHandler;
  /** preponderance list */
  ListViewAdapter adapter;
  /**
   * Index 0 opens the contract and index 1 closes the menu, matching the which checks in
   * setAlertDialog.
   */
  private final String[] contractarr = { "打开合同", "退出菜单" };
  /**
   * One field is shared by the list and download dialogs, so setM_Dialog cancels whichever was
   * shown last.
   */
  private ProgressDialog m_Dialog;
  /**
   * Forwarded as the "module" extra to the viewer and details screens.
   */
  String module = "5";

  private ListView Do_the_ListView = null;
  /** operating type, '3' open */
  private String operType = "3";

  /**
   * constructor method
   * @param context
   * @param apthandler
   * @param conUrl
   * @param userId
   * @param Do_the_ListView
   * @param loginname
   */
  public ToBeSignedContractUtil(DoTheContractActivity context,
      Handler apthandler, String conUrl, String userId,
      ListView Do_the_ListView, String loginname) {
    this.context = context;
    this.myHandler = apthandler;
    this.conUrl = conUrl;
    this.userId = userId;
    this.Do_the_ListView = Do_the_ListView;
    this.loginname = loginname;
  }

  /**
   * @category 
   * @param xmldata
   * @param signatureStutis
   * @param status
   */
  public void initSign(String xmldata, String signatureStutis,
      String status) {
    conSignlist = new ArrayList<ContractSignList>();
    ContractSignListData contractSignListData = Xmlread
        .ContractListAnalysis(xmldata);
    String err = contractSignListData.getError();
    // Only error code "0" updates the paging fields and the list; any other code leaves the
    // ListView as it was and shows no message.
    if ("0".equals(err)) {
      paging(contractSignListData);
      conSignlist = contractSignListData.getConSignList();
      if (conSignlist.size() > 0) {
        upDataAdapter(conSignlist);
      } else {
        // An empty result still rebuilds the adapter so rows from the previous query are cleared
        // before the hint appears.
        upDataAdapter(conSignlist);
        String pdf_data = context.getString(R.string.select_sign_contract_list);
        HintMessage.presentation(context, pdf_data);
      }
    }

  }

  /**
   * @category Set up the Adapter
   */
  private void upDataAdapter(List<ContractSignList> conSignlist) {
    List<Map<String, Object>> list = update(conSignlist);
    // Child views are removed before the new adapter is set, so no old row views stay on screen.
    Do_the_ListView.removeAllViewsInLayout();
    adapter = new ListViewAdapter(context, list);
    Do_the_ListView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    Do_the_ListView.setOnItemClickListener(listener);
    Do_the_ListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);// 允许单项选择
    Do_the_ListView.setItemChecked(-1, true);
  }

  /**
   * @category Open the list
   */
  private List<Map<String, Object>> update(List<ContractSignList> conSignlist) {
    // Builds one map per contract, in list order, with the keys title, time, info, img and
    // contractId; for example a size of "12" gives info "12 kb", and a null or empty size gives "0
    // kb".
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    for (int i = 0; i < conSignlist.size(); i++) {
      String id = conSignlist.get(i).getId();
      String name = conSignlist.get(i).getName();
      String size = conSignlist.get(i).getContractSize();
      String time = conSignlist.get(i).getTime();
      if (size == null || "".equals(size)) {
        size = "0";
      }

      Map<String, Object> map = new HashMap<String, Object>();
      // The "img" key holds the contract's serial number, not an image.
      map.put("img", conSignlist.get(i).getSerialNumber());
      map.put("title", name);
      map.put("time", time);
      
      map.put("info", size + " kb");
      map.put("contractId",id);
      list.add(map);
    }
    return list;
  }

  /**@category ABOUT Click Event */
  AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {      
      // The item at the clicked position is one of the maps built by update, so it carries
      // contractId; a blank id opens no menu.
      String docId = ((HashMap<String, Object>) arg0.getItemAtPosition(arg2)).get("contractId").toString().trim();
      if (!UtilsInfo.isNUll(docId)) {
        setAlertDialog(docId);
      }
    }
  };

  /** 连接网络 */
  public void no_sign() {
    // When the UtilsInfo.isIntent check fails, the handler gets UtilsInfo's message instead and no
    // request is sent.
    if (UtilsInfo.isIntent(context)) {
      ToBeSignedContractUtil.signatureStutis = "0";
      status = "0";
      tag = 0;
      // Restarting at page 1 with tag 0 keeps a new query from continuing the previous query's
      // paging cursor.
      currentpage = 1;
      initListData(ToBeSignedContractUtil.signatureStutis, "", status,
          String.valueOf(currentpage));
    } else {
      UtilsInfo.setMessage(myHandler);
    }
  }

  /**
   * @category Search 
   * @param editTextData
   */
  public void no_sign(String editTextData) {
    if (UtilsInfo.isIntent(context)) {
      ToBeSignedContractUtil.signatureStutis = "0";
      tag = 0;
      // Same request as the plain list, but the search text goes into the request body and status
      // "6" travels with the reply.
      status = "6";
      currentpage = 1;
      initListData(ToBeSignedContractUtil.signatureStutis, editTextData,
          status, String.valueOf(currentpage));
    } else {
      UtilsInfo.setMessage(myHandler);
    }
  }

  /** @category read data */
  private void initListData(String signStatus, String editTextData,
      String status, String lastpage) {
    // Shown on the calling thread before the network thread starts; it stays until setM_Dialog
    // cancels it or the user cancels it.
    m_Dialog = ProgressDialog.show(this.context, context
        .getString(R.string.gain_contract_list), context
        .getString(R.string.wait), true);
    m_Dialog.setCancelable(true);
    userOpenFileList(signStatus, editTextData, status, lastpage);
  }

  /**
   * @category open the contract of unsigned list 
   * @param signatureStutis
   * @param editTextData
   * @param status
   */
  private void userOpenFileList(final String signatureStutis,
      final String editTextData, final String status, final String lastpage) {
    Thread fileListThread = new Thread(new Runnable() {
      @Override
      public void run() {
        String xmlDoc = null;
        // num 3 tells backData to route the reply to list parsing.
        int num = 3;
        Message msg = myHandler.obtainMessage();
        String url = null;
        url = SqlServlet.getURLContractFileList(conUrl, userId, signatureStutis,
            lastpage, String.valueOf(tag));
        Log.d("wanyao", "=========待签合同editTextData===="+editTextData);
        Log.d("wanyao", "=========待签合同url===="+url);
        // Message 7 reports that no request URL could be built.
        if (UtilsInfo.isNUll(url)) {
          msg.what = 7;
          myHandler.sendMessage(msg);
        } else {
          // The search text is Base64 encoded by Xmlread before going into the body; tag is read
          // when the thread runs, so the value at that moment is sent.
          byte[] b = FileUtils.createFileListXml1(signatureStutis, userId,
              Xmlread.getFromBASE64ByteEncode(editTextData), lastpage, String.valueOf(tag));
                    
          Log.d("wanyao", "==========待签合同入参===="+new String(b));
          xmlDoc = ConnectionService.getOutputStreamexternal(url, b);
          Log.d("wanyao", "==========待签合同出参===="+xmlDoc);
          backData(xmlDoc, "", num, signatureStutis, status);
        }
      }
    });
    fileListThread.start();
  }

  /**
   * @category unsigned contract List resolution
   * @param xmlDoc
   * @param signatureStutis
   * @param status
   */
  private void userOpenFileListAnalysis(String xmlDoc,
      String signatureStutis, String status) {
    // Message 1 carries the raw reply XML with signatureStutis and status, under the keys named
    // like initSign's parameters.
    Message msg = myHandler.obtainMessage();
    msg.what = 1;
    Bundle b = new Bundle();
    b.putString("xmldata", xmlDoc);
    b.putString("signatureStutis", signatureStutis);
    b.putString("status", status);
    msg.setData(b);
    myHandler.sendMessage(msg);
  }

  /**
   * @category 查看文档详情，请求服务器并返回信息
   * @param docId
   */
  private void selectDetails(final String docId) {
    // Fetches the detail document for docId on a new thread with no request body and hands the
    // reply to backData with num 2; a missing URL is reported as message 7.
    Thread selectDetailsThread = new Thread(new Runnable() {
      @Override
      public void run() {
        String xmlDoc = null;
        int num = 2;
        Message msg = myHandler.obtainMessage();
        String url = null;

        url = SqlServlet.getNewOrDownloadContractInfoUrl(conUrl, docId);
        if (UtilsInfo.isNUll(url)) {
          msg.what = 7;
          myHandler.sendMessage(msg);
        } else {
          xmlDoc = ConnectionService.getOutputStreamexternal(url, null);
          backData(xmlDoc, docId, num, "", "");
        }

      }
    });
    selectDetailsThread.start();
  }

  /**
   * @category resolution document details，打开新建 or 下载文档 后界面
   * @param xmlDoc
   * @param docId
   */
  private void selectDetailsAnalysis(String xmlDoc, String docId) {
    // Message 13 carries the reply and docId, the same pair that showDocumentDetails takes.
    Bundle b = new Bundle();
    Message msg = myHandler.obtainMessage();
    msg.what = 13;
    b.putString("xmlDoc", xmlDoc);
    b.putString("docId", docId);
    msg.setData(b);
    myHandler.sendMessage(msg);
  }

  /**
   * @category 
   * @param signatur
   * @param docId
   * @param module
   */
  private void getContractFile(final String signatur, final String docId,
      final String module) {
    Thread downLoaderThread = new Thread(new Runnable() {
      @Override
      public void run() {
        // The SD card is checked before any request, so a missing card yields message 10 without
        // contacting the server.
        boolean sdCardExist = FileUtils.isSdCardExist();

        if (sdCardExist) {// if SD card exist
          String xmlDoc = null;
          int num = 4;
          // operType "3" is sent as the operation type of this request.
          String url = SqlServlet.getURLContractFile(conUrl, null, userId,
              docId, operType);
          if (UtilsInfo.isNUll(url)) {
            Message msg = myHandler.obtainMessage();
            msg.what = 7;
            myHandler.sendMessage(msg);
          } else {
            xmlDoc = ConnectionService.getOutputStreamexternal(url, null);
            backData(xmlDoc, docId, num, "", "");
          }
        } else {// if SD card not exist
          Message msg = myHandler.obtainMessage();
          msg.what = 10;
          myHandler.sendMessage(msg);
        }
      }
    });
    downLoaderThread.start();
  }

  /**
   * @category  文档 解析处理，进入PdfReaderActivity界面
   * @param xmlDoc
   * @param docId
   */
  private void getContractFileAnalysis(String xmlDoc, String docId) {

    FileUtils fileUtils = new FileUtils();
    String path = fileUtils.getSDPATH();
    // The target folder is derived from the SD path and the current signatureStutis.
    String pdfPath = fileUtils.getPdfFilePath(fileUtils, path, signatureStutis);

    Bundle b = new Bundle();
    ContractFile confile = Xmlread.contractFileAnalysis(xmlDoc);
    String err = confile.getError();
    if ("0".equals(err)) {
      // Only the last path component of the server-side name is kept and ".pdf" is appended; for
      // example "a/b/deal" becomes "deal.pdf".
      String pdffilename = new File(confile.getName()).getName().concat(".pdf");
      byte[] pdffiledata = confile.getPdfFileData();

      // A reply with no PDF bytes is reported as message 3 and nothing is written.
      if (pdffiledata.length > 0) {
        boolean fal = fileUtils.write2SDFromInput(pdfPath, pdffilename,
            pdffiledata);
        // A failed write is reported as message 10, the same as a missing SD card.
        if (fal) {
          Message msg = myHandler.obtainMessage();
          String uriStr = "file://" + pdfPath + "/" + pdffilename;
          msg.what = 2;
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
      // A non-zero error code is forwarded as message 23 under the key "falg".
      msg.what = 23;
      b.putString("falg", err);
      msg.setData(b);
      myHandler.sendMessage(msg);
    }

  }

  /**
   * @category Server interaction, the return data packet processing
   * @param xmlDoc
   * @param docId
   * @param num
   * @param signatureStutis
   * @param status
   */
  private void backData(String xmlDoc, String docId, int num,
      String signatureStutis, String status) {
    Message msg = myHandler.obtainMessage();
    // The reply is checked in order: "1" gives message 9, "4" gives 24 and "TIMEOUT" gives 5; any
    // other non-null reply is routed by num, 3 to list parsing and 4 to file saving, while a null
    // reply or num 1 or 2 posts no message.
    if ("1".equals(xmlDoc)) {// error one
      msg.what = 9;
      myHandler.sendMessage(msg);
    } else if ("4".equals(xmlDoc)) {// error two
      msg.what = 24;
      myHandler.sendMessage(msg);
    } else if ("TIMEOUT".equals(xmlDoc)) {
      msg.what = 5;
      myHandler.sendMessage(msg);
    } else if (xmlDoc != null && !"1".equals(xmlDoc) && !"4".equals(xmlDoc)
        && !"TIMEOUT".equals(xmlDoc) && num != 1 && num != 2) {

      if (num == 3) {
        userOpenFileListAnalysis(xmlDoc, signatureStutis, status);
      } else if (num == 4) {
        getContractFileAnalysis(xmlDoc, docId);
      }

    }
  }

  /**
   * @category 选择合同菜单 界面
   * @param docId
   */
  public void setAlertDialog(final String docId) {
    AlertDialog.Builder meundialog = new AlertDialog.Builder(context);
    meundialog.setTitle(context.getString(R.string.contract_menu));

    // The initial selection is -1, so no entry starts checked.
    meundialog.setSingleChoiceItems(contractarr, -1,
        new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
              // The progress dialog is shown before the download thread starts, then the menu is
              // closed.
              m_Dialog = ProgressDialog.show(context, context
                  .getString(R.string.gain_contract), context
                  .getString(R.string.wait), true);
              m_Dialog.setCancelable(true);
              getContractFile(signatureStutis, docId, module);
              dialog.cancel();
            } else if (which == 1) {
              dialog.cancel();
            }
          }
        });
    meundialog.create();
    meundialog.show();
  }

  /**
   * @category 跳转到 PdfReaderActivity界面
   * @param uri
   * @param module
   * @param docId
   */
  public void showDocument(Uri uri, String module, String docId) {

    // The intent comes from UtilsInfo for this uri; the extras let the viewer rebuild its server
    // requests, and request code 0 returns its result to the activity.
    Intent intent = UtilsInfo.getIntent(uri, context);
    intent.putExtra("module", module);
    intent.putExtra("docId", docId);
    intent.putExtra("signatureStutis", signatureStutis);
    intent.putExtra("loginname", loginname);
    intent.putExtra("userId", userId);
    intent.putExtra("conUrl", conUrl);
    
    context.startActivityForResult(intent, 0);
    
  }

  /**
   * 
   * @category paging
   * @param contractSignListData
   * 判空 
   */
  private void paging(ContractSignListData contractSignListData) {
    // Each field is overwritten only when the reply supplies a non-empty value, so missing values
    // keep earlier ones, except tag, which falls back to 0; Integer.parseInt throws
    // NumberFormatException on non-numeric text.
    if (contractSignListData.getTotalPage() != null && !"".equals(contractSignListData.getTotalPage())) {
      totalpage = Integer.parseInt(contractSignListData.getTotalPage());
    }
    if (contractSignListData.getPage() != null && !"".equals(contractSignListData.getPage())) {
      currentpage = Integer.parseInt(contractSignListData.getPage());
    }
    if (contractSignListData.getSize() != null && !"".equals(contractSignListData.getSize())) {
      currentpagenum = Integer.parseInt(contractSignListData.getSize());
    }
    if (contractSignListData.getTag() != null && !"".equals(contractSignListData.getTag())) {
      tag = Integer.parseInt(contractSignListData.getTag());
    }else {
      tag =0;
    }
  }

  /**
   * @category 跳转到 ContractDownLoadDetailsActivity
   * @param xmlDoc
   * @param docId
   */
  public void showDocumentDetails(String xmlDoc, String docId) {
    // Opens the details screen with the reply XML and the same user and server values that
    // showDocument passes.
    Intent intent = new Intent(context, ContractDownLoadDetailsActivity.class);
    intent.putExtra("xmlDoc", xmlDoc);
    intent.putExtra("docId", docId);
    intent.putExtra("module", module);
    intent.putExtra("userId", userId);
    intent.putExtra("loginname", loginname);
    intent.putExtra("conUrl", conUrl);
    context.startActivity(intent);
  }

  /** Dialog dismissal */
  public void setM_Dialog() {
    // No dialog exists before the first load or download, hence the null check.
    if (m_Dialog != null) {
      m_Dialog.cancel();
    }

  }
}
