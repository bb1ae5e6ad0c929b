/*
 * Holds the paging state and list view for a DoTheContractActivity, and drives its contract list,
 * download and open steps; it is a plain object, not an Activity. A list load shows a blocking
 * progress dialog and runs OrgRequestTask on a new thread. handleListResponse parses a list reply,
 * updates the page counters, and either replaces or extends the adapter rows. loadNextPage relies
 * on counters from the last reply, so a first load must come before it. The static handleResponse
 * turns a server reply into handler messages and saves a received PDF.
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
import java.io.IOException;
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

public final class ContractDownLoadBaseActivity {
    /**
     * Set to "0" by loadContracts and "6" by loadAccessories, and sent as the type argument of
     * every list request, including the next-page request.
     */
    String status;
    /**
     * The contracts.
     */
    List contracts;
    /**
     * The adapter.
     */
    DocumentListAdapter adapter;
    /**
     * The progress dialog.
     */
    ProgressDialog progressDialog;
    /**
     * The page index.
     */
    private int pageIndex = 0;
    /**
     * The total count.
     */
    private int totalCount = 0;
    /**
     * The page count.
     */
    private int pageCount = 0;
    /**
     * The current page.
     */
    int currentPage = 0;
    /**
     * The menu items.
     */
    private final String[] menuItems = {"打开合同", "退出菜单"};
    /**
     * The module.
     */
    String module = "14";
    /**
     * The list view.
     */
    private ListView listView = null;
    /**
     * The type.
     */
    String type = "2";


    /**
     * The item click listener.
     */
    AdapterView.OnItemClickListener itemClickListener = new ApprovalContractItemClickListener(this);

    /**
     * Serves as the Context for dialogs, strings and the adapter, and starts the PDF viewer in
     * openContract.
     */
    DoTheContractActivity activity;
    /**
     * Receives the refresh message when the app is not activated, and every message that
     * handleResponse sends.
     */
    Handler handler;
    String serverUrl;
    String userId;
    private String loginName;
    /**
     * Shared by all instances. Both load methods reset it to "0", and loadNextPage and
     * openContract send it on. handleResponse picks the save directory from this field, not from
     * its signState argument.
     */
    public static String signatureStatus = "0";

    /**
     * Only stores the references; no request starts until a load method is called.
     */
    public ContractDownLoadBaseActivity(DoTheContractActivity activity, Handler handler, String serverUrl, String userId, ListView listView, String loginName) {
        this.activity = activity;
        this.handler = handler;
        this.serverUrl = serverUrl;
        this.userId = userId;
        this.listView = listView;
        this.loginName = loginName;
    }

    /**
     * Start list load.
     *
     * @param signatureStatus the signature status
     * @param module      the module
     * @param type         the type
     * @param pageIndex    the page index
     */
    private void startListLoad(String signatureStatus, String module, String type,
                               String pageIndex) {
        // The dialog is created on the calling thread before the worker starts and cannot be
        // cancelled by the user. It stays open until dismissProgress or the owner cancels it.
        progressDialog = ProgressDialog.show(activity,
                activity.getString(R.string.gain_contract_list),
                activity.getString(R.string.wait), true);
        progressDialog.setCancelable(false);
        // The worker receives pageIndex before module and type, which is not the order of this
        // method's parameters.
        new Thread(new OrgRequestTask(this, signatureStatus, pageIndex, module, type)).start();
    }

    /**
     * Display contracts.
     *
     * @param result the result
     */
    private void displayContracts(List result) {
        // Replaces the whole list: a new adapter is built from these rows and attached, which
        // drops any rows from earlier pages.
        List t = buildRows(result);

        listView.removeAllViewsInLayout();
        adapter = new DocumentListAdapter(activity, t);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(-1, true);
    }

    /**
     * Turns each ContractItem into a row map with the keys img, title, time, info and contractId;
     * an element of any other type throws ClassCastException. The serial number goes under img,
     * and the size is shown in kilobytes, so "12" becomes "12 kb".
     */
    private List buildRows(List result) {
        List t = new ArrayList();
        for (int i = 0; i < result.size(); i++) {
            String contractid = ((ContractItem) result.get(i)).getId();
            String title = ((ContractItem) result.get(i)).getName();
            String size = ((ContractItem) result.get(i)).getSize();
            String time = ((ContractItem) result.get(i)).getCreateTime();
            // A null or empty size is shown as "0 kb" instead of "null kb" or " kb".
            if (null == size || "".equals(size)) {
                size = "0";
            }
            Map map = new HashMap();
            map.put("img", ((ContractItem) result.get(i)).getSerialNum());
            map.put("title", title);
            map.put("time", time);
            map.put("info", (new StringBuilder()).append(size).append(" kb").toString());
            map.put("contractId", contractid);
            t.add(map);
        }
        return t;
    }

    /**
     * Starts loading the chosen contract in the background.
     *
     * @param base       the owner
     * @param contractId the contract id
     */
    static void startOpenContract(ContractDownLoadBaseActivity base, String contractId) {
        // Returns at once; the download runs on its own thread and nothing here waits for it.
        new Thread(new DownloadContractRunnable(base, contractId)).start();
    }

    /**
     * Handles a server reply and forwards the outcome to the handler.
     *
     * @param base        the owner
     * @param result      the server reply
     * @param docId       the document id
     * @param requestType the request type
     * @param signState   the signature status sent with the reply
     * @param status      the status
     */
    static void handleResponse(ContractDownLoadBaseActivity base, String result, String docId,
                               int requestType, String signState, String status) {
        // Routing works like this: "1" sends what 9, "4" sends 24 and "TIMEOUT" sends 5. A null
        // reply, a request type of 1 or 2, or any type other than 3 or 4 sends nothing. Type 3
        // forwards the raw XML as what 15, and type 4 saves the PDF.
        Message message = base.handler.obtainMessage();
        if ("1".equals(result)) {
            message.what = 9;
            base.handler.sendMessage(message);
        } else if ("4".equals(result)) {
            message.what = 24;
            base.handler.sendMessage(message);
        } else if ("TIMEOUT".equals(result)) {
            message.what = 5;
            base.handler.sendMessage(message);
        } else if (result != null && !"1".equals(result) && !"4".equals(result)
                && !"TIMEOUT".equals(result) && requestType != 1 && requestType != 2) {
            if (requestType == 3) {
                Message infoMessage = base.handler.obtainMessage();
                infoMessage.what = 15;
                Bundle bundle = new Bundle();
                bundle.putString("xmldata", result);
                // The keys "signatureStutis" and, below, "falg" are spelled this way, and
                // receivers must read the same keys.
                bundle.putString("signatureStutis", signState);
                bundle.putString("status", status);
                infoMessage.setData(bundle);
                base.handler.sendMessage(infoMessage);
            } else if (requestType == 4) {
                // Save the received PDF and hand its location to the handler
                String dirPath = SignRequestBuilder.getSubDirectory(
                        new SignRequestBuilder().getRootPath(), signatureStatus);
                // One Bundle serves both the success message and the error message, and only one
                // of them is sent.
                Bundle bundle = new Bundle();
                ContractDetail document = ContractXmlParser.parseContractDetail(result);
                String resultCode = document.getError();
                // An error code of "0" means the reply carries a document. Any other code,
                // including null, is sent as what 23 with the code stored under "falg".
                if ("0".equals(resultCode)) {
                    // The document name gets a .pdf extension, so "lease" becomes "lease.pdf".
                    String fileName = document.getName().concat(".pdf");
                    byte[] content = document.getPdfData();
                    // A document with an empty PDF body is reported as what 3, and nothing is
                    // written.
                    if (content.length > 0) {
                        // The file name comes from the server reply. A name that resolves outside
                        // dirPath (for example "../x") is rejected. If the check or the write
                        // fails, what 10 is sent, the same as a missing SD card.
                        if (isInsideDirectory(dirPath, fileName)
                                && SignRequestBuilder.writeFileToDirectory(dirPath, fileName, content)) {
                            Message fileMessage = base.handler.obtainMessage();
                            String uriStr = "file://" + dirPath + "/" + fileName;
                            fileMessage.what = 16;
                            bundle.putString("uriStr", uriStr);
                            bundle.putString("docId", docId);
                            bundle.putString("revokeId", document.getId());
                            bundle.putString("module", base.module);
                            fileMessage.setData(bundle);
                            base.handler.sendMessage(fileMessage);
                        } else {
                            Message failMessage = base.handler.obtainMessage();
                            failMessage.what = 10;
                            base.handler.sendMessage(failMessage);
                        }
                    } else {
                        Message emptyMessage = base.handler.obtainMessage();
                        emptyMessage.what = 3;
                        base.handler.sendMessage(emptyMessage);
                    }
                } else {
                    Message errorMessage = base.handler.obtainMessage();
                    errorMessage.what = 23;
                    bundle.putString("falg", resultCode);
                    errorMessage.setData(bundle);
                    base.handler.sendMessage(errorMessage);
                }
            }
        }
    }

    /**
     * Resolves both paths with getCanonicalFile, so "..", "." and symbolic links are removed
     * before the prefix test. The separator is appended so that a sibling such as
     * "/sdcard/docs2/a.pdf" does not match "/sdcard/docs". A name that resolves to the directory
     * itself also fails, and any IOException counts as outside.
     */
    private static boolean isInsideDirectory(String dirPath, String fileName) {
        try {
            File base = new File(dirPath).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            String basePath = base.getPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Load contracts.
     */
    public final void loadContracts() {
        // When this check fails, only a refresh message is sent and the paging state stays
        // unchanged.
        if (AppUtils.isActivated(activity)) {
            signatureStatus = "0";
            status = "0";
            // Resets paging so that page "1" is requested, with an empty module.
            currentPage = 0;
            pageIndex = 1;
            startListLoad(signatureStatus, "", status, String.valueOf(pageIndex));
        } else {
            AppUtils.sendRefreshMessage(handler);
        }
    }
    /**
     * Open.
     *
     * @param path the path
     */
    public final void openContract(Uri path,String module,String contractId,String docName) {
        // The contract name goes into the "revokeId" extra, and the static signatureStatus goes
        // under "signatureStutis". The viewer is started with request code 0.
        Intent intent = AppUtils.createPdfIntent(path, activity);
        intent.putExtra("module", module);
        intent.putExtra("docId", contractId);
        intent.putExtra("revokeId", docName);
        intent.putExtra("signatureStutis", signatureStatus);
        intent.putExtra("loginname", loginName);
        intent.putExtra("userId", userId);
        intent.putExtra("conUrl", serverUrl);;
        activity.startActivityForResult(intent,0);
    }

    /**
     * Handle list response.
     *
     * @param result the result
     */
    @SuppressWarnings("unchecked")
    public final void handleListResponse(String result) {
        // contracts is emptied first. A reply whose error code is not "0" therefore leaves it
        // empty, while the list view and the paging counters keep their old values.
        contracts = new ArrayList();
        ContractList tempList = ContractXmlParser.parseContractList(result);
        if ("0".equals(tempList.getError())) {
            if (null != tempList.getSize() && !"".equals(tempList
                    .getSize())) {
                // Each counter is parsed only when present, and a non-numeric value throws
                // NumberFormatException, which is not caught here. A missing page or total keeps
                // the previous value, while a missing tag resets currentPage to 0.
                totalCount = Integer.parseInt(tempList.getSize());
            }
            if (null != tempList.getPage() && !"".equals(tempList
                    .getPage())) {
                pageIndex = Integer.parseInt(tempList.getPage());
            }
            if (null != tempList.getTotalPage() && !"".equals(tempList
                    .getTotalPage())) {
                pageCount = Integer.parseInt(tempList.getTotalPage());
            }
            if (null != tempList.getTag() && !"".equals(tempList
                    .getTag())) {
                currentPage = Integer.parseInt(tempList.getTag());
            } else {
                currentPage = 0;
            }
            List result_ = tempList.getItems();
            contracts = result_;
            if (pageIndex > 1 && adapter != null) {
                // A later page is appended to the rows already shown.
                adapter.onClick(buildRows(contracts), adapter, totalCount);
            } else if (contracts.size() > 0) {
                // A first page, or a later page that arrives before any adapter exists, replaces
                // the rows.
                displayContracts(contracts);
            } else {
                // An empty first page is still displayed so that old rows are cleared, and then a
                // hint says the list is empty.
                displayContracts(contracts);
                String mess = activity.getString(R.string.list_empty);
                HintMessage.presentation(activity, mess);
            }
        }
    }

    /**
     * Dismiss progress.
     */
    public final void dismissProgress() {
        // Does nothing before the first list load, because no dialog exists yet.
        if (null != progressDialog) {
            progressDialog.cancel();
        }
    }


    /**
     * Requests the accessory list from page 1: status "6" is sent as the type, and contractId
     * takes the module slot.
     */
    public final void loadAccessories(String contractId) {
        if (AppUtils.isActivated(activity)) {
            signatureStatus = "0";
            currentPage = 0;
            status = "6";
            pageIndex = 1;
            startListLoad(signatureStatus,contractId, status,
                    String.valueOf(pageIndex));
        } else {
            AppUtils.sendRefreshMessage(handler);
        }
    }

    /**
     * 滚动到底部时加载下一页
     */
    public final void loadNextPage(String contractId) {
        // Both values come from the last reply. Page 2 of 3 requests page "3", while page 3 of 3
        // requests nothing. The same signatureStatus and status are reused so the next page stays
        // in the list loaded first, and pageIndex only advances when the reply's page is parsed.
        if (pageIndex < pageCount) {
            if (AppUtils.isActivated(activity)) {
                startListLoad(signatureStatus, contractId, status,
                        String.valueOf(pageIndex + 1));
            } else {
                AppUtils.sendRefreshMessage(handler);
            }
        }
    }

    /**
     * Show menu.
     */
    public final void showMenu(String contractId) {
        // Lists the two menuItems with none preselected, and hands a choice to
        // GainContractDialogListener together with contractId.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.contract_menu));
        builder.setSingleChoiceItems(menuItems, -1,
                new GainContractDialogListener(this, contractId));
        builder.create();
        builder.show();
    }
}
