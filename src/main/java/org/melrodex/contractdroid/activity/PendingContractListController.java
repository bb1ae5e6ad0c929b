/*
 * Drives the pending-review list the same way ContractListController drives the to-sign list.
 * Refreshes reset paging and start a PendingContractListFetchTask thread, replies come back only
 * as handler messages built by handleResult, and parsePendingContractList turns list XML into
 * paging state and adapter rows. currentPage, totalPages, requestPage and statusFilter persist
 * between calls, so loadNextPage reuses the filter and tag left by the last refresh and parse.
 * showApproveMenu hands the chosen contract to the listener classes.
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
import org.melrodex.contractdroid.model.ContractListItem;
import org.melrodex.contractdroid.model.ContractListResult;
import org.melrodex.pdfdroid.activity.DocumentListAdapter;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

/**
 * Drives the list of contracts awaiting review: it fetches pages, shows status text per row, and
 * offers info or approval actions. Message codes differ from ContractListController: what 3 covers
 * an empty file and a list result.
 */
public final class PendingContractListController {


    // 定义当前页数
    private int currentPage = 0;
    // 定义总记录数
    private int totalRecords = 0;
    // 定义总页数
    private int totalPages = 0;

    /**
     * Tag from the last list reply, read by the fetch task when it builds its request; reset to 0
     * by refreshes and when a reply has no tag.
     */
    int requestPage = 0;
    int pageCount;
    /**
     * 签约列表所需要的属性值
     */

    //定义一个列表用于显示合同
    ArrayList contractList = null;

    DoTheContractActivity activity;

    Handler handler;
    String conUrl;

    String userId;
    private String loginName;
    /**
     * Filter of the last refresh: "1" for the default list, "6" for a search. loadNextPage sends
     * it again. It travels through the fetch task's docId slot and comes back in the what 3 bundle
     * as "status".
     */
    private String statusFilter;

    /**
     * Sent as "module" with downloaded PDFs and details; "4" tells this list apart from the
     * to-sign list's "5".
     */
    String module = "4";
    ProgressDialog progressDialog;

    private ListView listView = null;
    DocumentListAdapter listAdapter;

    /**
     * Status argument of the 306 URL built by PendingContractDownloadTask.
     */
    String statusCode = "1";
    /**
     * Set on the ListView each time the list is rebuilt.
     */
    AdapterView.OnItemClickListener itemClickListener = new PendingContractItemClickListener(this);


    public PendingContractListController(DoTheContractActivity activity,
                                         Handler handler, String g_conurl, String g_userId,
                                         ListView listView, String loginName) {
        super();
        this.activity = activity;
        this.handler = handler;
        this.conUrl = g_conurl;
        this.userId = g_userId;
        this.listView = listView;
        this.loginName = loginName;
    }

    private void loadPendingContracts(String xmlData, String status, String docId, String cont_type) {
        // The spinner is non-cancelable, so the screen waits until dismissProgress runs.
        progressDialog = ProgressDialog.show(this.activity, activity.getString(R.string.contract_list), activity.getString(R.string.wait), true);
        progressDialog.setCancelable(false);
        // Arguments reach the task in the order xmlData, status, cont_type, docId. The callers
        // pass userId as status, statusFilter as docId and the page number as cont_type.
        new Thread(new PendingContractListFetchTask(this, xmlData, status,
                cont_type, docId)).start();

    }

    /**
     * 显示合同列表，单击条目弹出合同菜单。
     *
     * @param contractList
     */
    private void showPendingContractList(ArrayList contractList) {
        // A new adapter replaces the old one, so rows from earlier pages are dropped; unlike the
        // to-sign list, no choice mode is set.
        final List plist = buildPendingRows(contractList);

        this.listView.removeAllViewsInLayout();
        this.listAdapter = new DocumentListAdapter(this.activity, plist);
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOnItemClickListener(itemClickListener);

    }

    /**
     * Each row map carries img, title, contractId, time, contractstatus, info and isApprove;
     * PendingContractItemClickListener reads contractId, contractstatus and isApprove back from
     * it.
     */
    private List buildPendingRows(ArrayList contractList) {
        final List plist = new ArrayList();
        for (int i = 0; i < contractList.size(); i++) {
            Map map = new HashMap();
            String hwId = ((ContractListItem) contractList.get(i)).getSize();
            if (hwId != null) {
                if ("".equals(hwId)) {
                } else {

                }

            }
            String title = ((ContractListItem) contractList.get(i)).getName();
            String status = ((ContractListItem) contractList.get(i)).getStatus();
            String time = ((ContractListItem) contractList.get(i)).getCreateTime();

            // status must be a decimal index into the contract_status array: "2" shows the array's
            // third entry as the row's info text, while non-numeric or out-of-range values throw.
            String[] statusFilterS = activity.getResources().getStringArray(R.array.contract_status);
            String statusText = statusFilterS[Integer.valueOf(status)];

            String approve = ((ContractListItem) contractList.get(i)).getIsApprove();
            String contractId = ((ContractListItem) contractList.get(i)).getId();

            map.put("img", ((ContractListItem) contractList.get(i)).getSerialNum());
            map.put("title", title);
            map.put("contractId", contractId);
            map.put("time", time);
            map.put("contractstatus", status);
            map.put("info", statusText);
            map.put("isApprove", approve);
            plist.add(map);
        }
        return plist;
    }

    /**
     * 处理服务器返回结果，按请求类型向handler发送消息
     */
    static void handleResult(PendingContractListController controller, String result, String docId,
                             int type, String status, String isApprove) {
        // Runs on a worker thread, so everything reaches the UI through handler messages. "1" and
        // "4" give what 9 and 24, and "TIMEOUT" gives 5 with no bundle. Type 1 and a null result
        // send nothing.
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
        } else if ((result != null) && (!"1".equals(result)) && (!"4".equals(result))
                && (!"TIMEOUT".equals(result)) && type != 1) {
            // Type 2 is a download from PendingContractDownloadTask. The PDF is saved under
            // subdirectory "0" of the root path, and success is what 6 rather than the to-sign
            // list's what 2.
            if (type == 2) {
                SignRequestBuilder builder = new SignRequestBuilder();
                String root = builder.getRootPath();
                String dir = SignRequestBuilder.getSubDirectory(root, "0");
                Bundle bundle = new Bundle();
                ContractDetail item = ContractXmlParser.parseContractDetail(result);
                String flag = item.getError();
                if ("0".equals(flag)) {
                    // Only the last segment of the server's path is kept, with ".pdf" appended.
                    String name = new File(item.getName()).getName().concat(".pdf");
                    byte data[] = item.getPdfData();
                    if (data.length > 0) {
                        // A failed write is reported as what 10, the same as a missing SD card.
                        if (SignRequestBuilder.writeFileToDirectory(dir, name,
                                data)) {
                            Message msg2 = controller.handler.obtainMessage();
                            String pt = "file://" + dir + "/" + name;
                            msg2.what = 6;
                            bundle.putString("uriStr", pt);
                            bundle.putString("docId", docId);
                            bundle.putString("module", controller.module);
                            bundle.putString("isApprove", isApprove);
                            msg2.setData(bundle);
                            controller.handler.sendMessage(msg2);
                        } else {
                            Message msg2 = controller.handler.obtainMessage();
                            msg2.what = 10;
                            controller.handler.sendMessage(msg2);
                        }
                    } else {
                        // An empty file uses what 3, the same code as a type 5 list result, which
                        // alone carries "xmlDoc".
                        Message msg2 = controller.handler.obtainMessage();
                        msg2.what = 3;
                        controller.handler.sendMessage(msg2);
                    }
                } else {
                    // Any error flag other than "0" is what 23, with the flag under "falg".
                    Message msg2 = controller.handler.obtainMessage();
                    msg2.what = 23;
                    bundle.putString("falg", flag);
                    msg2.setData(bundle);
                    controller.handler.sendMessage(msg2);
                }
            } else if (type == 3) {
                // Type 3 posts the raw XML and docId as what 14.
                Message msg2 = controller.handler.obtainMessage();
                Bundle bundle = new Bundle();
                msg2.what = 14;
                bundle.putString("xmlDoc", result);
                bundle.putString("docId", docId);
                msg2.setData(bundle);
                controller.handler.sendMessage(msg2);
            } else if (type == 4) {
                Message msg2 = controller.handler.obtainMessage();
                Bundle bundle = new Bundle();
                msg2.what = 4;
                bundle.putString("xmlDoc", result);
                bundle.putString("docId", docId);
                msg2.setData(bundle);
                controller.handler.sendMessage(msg2);
            } else if (type == 5) {
                Message msg2 = controller.handler.obtainMessage();
                msg2.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("xmlDoc", result);
                bundle.putString("status", status);
                msg2.setData(bundle);
                controller.handler.sendMessage(msg2);
            }
        }
    }

    /**
     * 获取当前待查收合同
     */
    public final void refreshPendingContracts() {
        // Default list: page 1, filter "1", no search XML. When AppUtils.isActivated is false,
        // only the refresh message is sent.
        if (AppUtils.isActivated(activity)) {
            requestPage = 0;
            statusFilter = "1";
            currentPage = 1;
            loadPendingContracts("", userId, statusFilter,
                    String.valueOf(currentPage));
        } else {
            AppUtils.sendRefreshMessage(handler);
        }

    }

    /**
     * 打开合同pdf
     */
    public final void openPendingContract(Uri m_uri, String module, String docId, String isApprove) {
        // Opens the saved PDF for result with request code 0; unlike the to-sign list, it passes
        // isApprove instead of a signature status.
        Intent pvintent = AppUtils.createPdfIntent(m_uri, activity);
        pvintent.putExtra("module", module);
        pvintent.putExtra("docId", docId);
        pvintent.putExtra("isApprove", isApprove);
        pvintent.putExtra("loginname", this.loginName);
        pvintent.putExtra("userId", userId);
        pvintent.putExtra("conUrl", conUrl);
        this.activity.startActivityForResult(pvintent, 0);
    }

    /**
     * 解析合同列表
     */
    public final void parsePendingContractList(String xml) {
        contractList = new ArrayList();
        ContractListResult cp = ContractXmlParser
                .parseContractListResult(xml);
        // This local statusCode shadows the field and holds the reply's error flag. Any value but
        // "0" leaves paging and the shown rows as they were, though contractList has already been
        // replaced.
        String statusCode = cp.getError();
        if ("0".equals(statusCode)) {
            if (cp.getSize() != null) {
                if (!"".equals(cp.getSize())) {
                    // Paging values that are null or empty keep their previous value; non-numeric
                    // text makes parseInt throw.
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
                this.requestPage = Integer
                        .parseInt(cp.getTag());
            } else {
                this.requestPage = 0;

            }
            contractList = cp.getItems();
            // The branch follows the page the server reports: page 1, or a reply that arrives
            // before any adapter exists, rebuilds the list.
            if (this.currentPage > 1 && this.listAdapter != null) {
                // A later page is appended to the rows already shown.
                this.listAdapter.onClick(buildPendingRows(contractList), this.listAdapter, this.totalRecords);
            } else if (contractList.size() > 0) {
                showPendingContractList(contractList);
            } else {
                // An empty page still rebuilds the list to clear old rows, then shows the
                // list_empty hint.
                showPendingContractList(contractList);
                String page_list_empty = activity.getString(R.string.list_empty);
                HintMessage.presentation(activity, page_list_empty);
            }
        }

    }

    /**
     * 菜单对话框
     *
     * @param contractId
     * @param isApprove
     */
    public final void showApproveMenu(String contractId, String isApprove) {

        // The loop puts the info label at index 0 and the review label at index 1, which sets the
        // menu order.
        String titleStr[] = new String[2];
        for (int i = 0; i < 2; i++) {

            if (i == 0) {
                titleStr[0] = activity.getString(R.string.contract_info);
            } else {
                titleStr[1] = activity.getString(R.string.examine_contract);
            }
        }
        final String m_contractId = contractId;
        final String m_isApprove = isApprove;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getString(R.string.contract_menu));
        // No item starts selected. Taps on the choices go to SelectOptionListener, while the
        // contract id and approval flag go to ConfirmLoadListener on the OK button.
        dialog.setSingleChoiceItems(titleStr, -1, new SelectOptionListener(
                this));

        dialog.setPositiveButton(activity.getString(R.string.ok),
                new ConfirmLoadListener(this, m_contractId, m_isApprove));

        dialog.setNegativeButton(activity.getString(R.string.cancel),
                new CancelOptionListener(this));

        dialog.create();
        dialog.show();
    }

    /**
     * Does nothing if no spinner has been shown yet.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Search refresh: the same reset as refreshPendingContracts, but with filter "6" and the given
     * XML as search data.
     */
    public final void refreshPendingByStatus(String xml) {
        if (AppUtils.isActivated(activity)) {
            statusFilter = "6";
            currentPage = 1;
            requestPage = 0;
            loadPendingContracts(xml, userId, statusFilter, String.valueOf(currentPage));

        } else {
            AppUtils.sendRefreshMessage(handler);
        }

    }

    /**
     * 滚动到底部时加载下一页
     */
    public final void loadNextPage(String xml) {
        // Requests currentPage + 1 only while currentPage < totalPages: on page 1 of 4 it asks for
        // "2", and at 4 of 4 it stops. currentPage moves only when the reply is parsed, so a
        // second call before then requests the same page.
        if (currentPage < totalPages) {
            if (AppUtils.isActivated(activity)) {
                loadPendingContracts(xml, userId, statusFilter, String.valueOf(currentPage + 1));
            } else {
                AppUtils.sendRefreshMessage(handler);
            }
        }
    }

    /**
     * Opens the details screen with the raw XML and the session extras, without isApprove.
     */
    public final void openApproveDetails(String xml, String contractId) {
        Intent intent = new Intent(activity, ContractDownLoadDetailsActivity.class);
        intent.putExtra("xmlDoc", xml);
        intent.putExtra("docId", contractId);
        intent.putExtra("module", module);
        intent.putExtra("userId", userId);
        intent.putExtra("loginname", this.loginName);
        intent.putExtra("conUrl", conUrl);
        activity.startActivity(intent);
    }

}
