/*
 * Shows one document's details, parsed from an XML string in the launching Intent, as three
 * panels: basic facts, receive records and sign records. onCreate parses the XML into a
 * CategoryInfo, sets the title from the "module" extra, wires the tab buttons and gives all three
 * scroll views one shared gesture detector, then either fills the panels through showFileInfo or
 * posts an error Message. Tab clicks go through onClick to selectTab, which sets currentFilter and
 * rebuilds every list. startRequest runs FileDetailsLoadTask on a new thread, and handleResponse
 * turns a reply string into Messages for messageHandler.
 */
package org.melrodex.pdfdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.model.CategoryInfo;
import org.melrodex.pdfdroid.model.ReceiveInfo;
import org.melrodex.pdfdroid.model.SignRecord;
import org.melrodex.pdfdroid.pdflist.ScreenSize;

public class FileDownLoadDetailsActivity extends Activity implements
        View.OnClickListener {

    LinearLayout backButton;
    LinearLayout detailsLayout;
    LinearLayout downloadLayout;
    LinearLayout signLayout;
    private ViewFlipper viewFlipper;
    private TextView titleView;
    LazyScrollView basicScrollView;
    LazyScrollView downloadScrollView;
    LazyScrollView signScrollView;
    ScrollListView basicListView;
    ScrollListView downloadListView;
    ScrollListView signListView;
    private Button basicButton;
    private Button downloadButton;
    private Button signButton;

    CategoryInfo fileInfo;
    ProgressDialog progressDialog;
    List items = null;
    /**
     * Holds the Intent's "module" extra, not XML; onCreate sets a title for "1", "2", "3" or "12"
     * and leaves the title unchanged for any other value.
     */
    String xmlDoc;
    String docId;
    /**
     * Screen width in pixels divided by 320, with a floor of 2.0: a 720 px wide screen gives 2.25,
     * while a 480 px screen gives 1.5, which is then raised to 2.0.
     */
    float density;
    String conUrl;

    private String pendingTag = null;
    private GestureDetector gestureDetector;
    /**
     * Panel selector read by showFileInfo: "-1" is basic info, "0" the receive list, "1" the sign
     * list; it starts at "-1" so onCreate shows the basic panel first.
     */
    String currentFilter = "-1";
    /**
     * Last tab index chosen in onClick (0, 1 or 2); selectTab keeps currentFilter in step with it.
     */
    int selectedTab = 0;

    /**
     * Only the sign list gets this listener, attached again in showFileInfo each time the lists
     * are rebuilt.
     */
    AdapterView.OnItemClickListener itemClickListener = new FileDownLoadItemClickListener(this);

    /**
     * Receives Messages from handleResponse and from onCreate's error path; the code in what and
     * the string under key "falg" carry the outcome.
     */
    Handler messageHandler = new FileDownLoadDetailsHandler(this);

    /**
     * Builds one row map per ReceiveInfo. The keys must match what DownOrSignListAdapter reads. Rows
     * are numbered from 1, and a status other than "0" or "1" gets an empty label.
     */
    private List buildDownloadItems(final ArrayList detailList) {
        List list = new ArrayList();
        for (int i = 0; i < detailList.size(); i++) {
            Map map = new HashMap();
            map.put("detailsNum", String.valueOf(i + 1));
            map.put("detailsUser", ((ReceiveInfo) detailList.get(i)).getReceiveUser());
            // A null or unknown status fails both equals checks and keeps the empty label; three
            // records give rows numbered "1", "2" and "3".
            String status = ((ReceiveInfo) detailList.get(i)).getReceiveStatus();
            String statusStr = "";
            if ("0".equals(status)) {
                statusStr = getString(R.string.main_news);
            } else if ("1".equals(status)) {
                statusStr = getString(R.string.main_my_info);
            }
            map.put("detailsStatus", statusStr);
            map.put("detailsTime", ((ReceiveInfo) detailList.get(i))
                    .getReceiveTime());

            list.add(map);
        }
        return list;
    }

    /**
     * Toggles the three panel layouts so exactly one is visible for "-1", "0" or "1" (any other
     * value leaves visibility as it was), then rebuilds all three lists from fileInfo, not just
     * the visible one, and resets every header text.
     */
    private void showFileInfo(final String currentFilter,
            final CategoryInfo fileInfo) {
        if ("-1".equals(currentFilter)) {
            detailsLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.GONE);
        } else if ("0".equals(currentFilter)) {
            detailsLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.GONE);
        } else if ("1".equals(currentFilter)) {
            detailsLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.VISIBLE);
        }
        TextView textView = (TextView) findViewById(R.id.downloadFileDetailsbasic);
        textView.setText(getString(R.string.document_base_info));
        List list = new ArrayList();
        // The four rows are fixed in the order name, founder, time, status, with values from
        // docName, docCreator, docTime and docStatus in that order.
        for (int i = 0; i < 4; i++) {
            Map map = new HashMap();
            if (i == 0) {
                map.put("title", getString(R.string.fileInfo_file_name));
                map.put("fileName", fileInfo.getDocName());
            } else if (i == 1) {
                map.put("title", getString(R.string.fileInfo_file_founder));
                map.put("fileName", fileInfo.getDocCreator());
            } else if (i == 2) {
                map.put("title", getString(R.string.fileInfo_file_found_time));
                map.put("fileName", fileInfo.getDocTime());
            } else if (i == 3) {
                map.put("title", getString(R.string.fileInfo_file_status));
                String statusStr = "";
                // Document status codes "0" to "4" each map to their own string resource; null or
                // any other code shows an empty value.
                if ("0".equals(fileInfo.getDocStatus())) {
                    statusStr = getString(R.string.file_status_0);
                } else if ("1".equals(fileInfo.getDocStatus())) {
                    statusStr = getString(R.string.file_status_1);
                } else if ("2".equals(fileInfo.getDocStatus())) {
                    statusStr = getString(R.string.file_status_2);
                } else if ("3".equals(fileInfo.getDocStatus())) {
                    statusStr = getString(R.string.file_status_3);
                } else if ("4".equals(fileInfo.getDocStatus())) {
                    statusStr = getString(R.string.file_status_4);
                }
                map.put("fileName", statusStr);
            }
            list.add(map);
        }
        // Clears row views left by an earlier call before the new adapter replaces the old one,
        // since selectTab runs this on every tab change.
        basicListView.removeAllViewsInLayout();
        org.melrodex.pdfdroid.analysis.FileListAdapter basicAdapter = new org.melrodex.pdfdroid.analysis.FileListAdapter(this,
                list);
        basicListView.setAdapter(basicAdapter);

        // filFlowNumber
        TextView fileFlowNumber = (TextView) findViewById(R.id.downloadFileDetailsNum);
        // Column headers for the receive panel are set here and those for the sign panel further
        // down, both on every call.
        fileFlowNumber.setText(getString(R.string.fileInfo_down_serial_number));
        // filFlowUser
        TextView filFlowUser = (TextView) findViewById(R.id.downloadFileDetailsUser);
        filFlowUser.setText(getString(R.string.fileInfo_down_founder));
        // filFlowStatus
        TextView filFlowStatus = (TextView) findViewById(R.id.downloadFileDetailsStatus);
        filFlowStatus.setText(getString(R.string.fileInfo_down_status));
        // filFlowTime
        TextView filFlowTime = (TextView) findViewById(R.id.downloadFileDetailsTime);
        filFlowTime.setText(getString(R.string.fileInfo_down_found_time));
        // getReceiveList() and getSignList() must not return null because size() is called on
        // them. An empty list just gives an empty table.
        ArrayList detailList = fileInfo.getReceiveList();
        if (detailList.size() < 0) {
            detailList = new ArrayList();
        }
        List detailItems = buildDownloadItems(detailList);
        downloadListView.removeAllViewsInLayout();
        org.melrodex.pdfdroid.analysis.DownOrSignListAdapter detailsAdapter = new org.melrodex.pdfdroid.analysis.DownOrSignListAdapter(this,
                detailItems);
        downloadListView.setAdapter(detailsAdapter);

        // filSignNumber
        TextView filSignNumber = (TextView) findViewById(R.id.signFileDetailsNum);
        filSignNumber.setText(getString(R.string.fileInfo_sign_serial_number));
        // filSignUser
        TextView filSignUser = (TextView) findViewById(R.id.signFileDetailsUser);
        filSignUser.setText(getString(R.string.fileInfo_sign_founder));
        // filSignStatus
        TextView filSignStatus = (TextView) findViewById(R.id.signFileDetailsStatus);
        filSignStatus.setText(getString(R.string.fileInfo_sign_status));
        // filSignTime
        TextView filSignTime = (TextView) findViewById(R.id.signFileDetailsTime);
        filSignTime.setText(getString(R.string.fileInfo_sign_found_time));
        // Same contract as the receive list: getSignList() must return a non-null list whose
        // elements are SignRecord, or the casts in buildSignItems fail.
        ArrayList signerList = fileInfo.getSignList();
        if (signerList.size() < 0) {
            signerList = new ArrayList();
        }
        List signerItems = buildSignItems(signerList);
        signListView.removeAllViewsInLayout();
        org.melrodex.pdfdroid.analysis.DownOrSignSimpleAdapter signerAdapter = new org.melrodex.pdfdroid.analysis.DownOrSignSimpleAdapter(this,
                signerItems);
        signListView.setAdapter(signerAdapter);
        // Only sign rows react to taps; the basic and receive lists get no item listener here.
        signListView.setOnItemClickListener(itemClickListener);
    }

    // Runs the request task on a background thread
    static void startRequest(final FileDownLoadDetailsActivity activity,
            final String value) {
        // Each call creates and starts its own Thread running FileDetailsLoadTask with this
        // activity and value; the thread is not kept, joined or cancelled here.
        new Thread(new FileDetailsLoadTask(activity, value)).start();
    }

    /**
     * Mirrors buildDownloadItems for SignRecord rows, but labels statuses "0", "1" and "3"
     * (others, including "2" and null, get an empty label) and also stores the raw code under
     * "status" next to the label.
     */
    private List buildSignItems(final ArrayList signerList) {
        List list = new ArrayList();
        for (int i = 0; i < signerList.size(); i++) {
            Map map = new HashMap();
            map.put("detailsNum", String.valueOf(i + 1));
            map.put("detailsUser",
                    ((SignRecord) signerList.get(i)).getSignUser());
            String status = ((SignRecord) signerList.get(i)).getSignStatus();
            String statusStr = "";
            if ("0".equals(status)) {
                statusStr = getString(R.string.fileInfo_not_sign);
            } else if ("1".equals(status)) {
                statusStr = getString(R.string.fileInfo_already_sign);
            } else if ("3".equals(status)) {
                statusStr = getString(R.string.fileInfo_refuse_sign);
            }
            map.put("status", status);
            map.put("detailsStatus", statusStr);
            map.put("detailsTime",
                    ((SignRecord) signerList.get(i)).getSignTime());

            list.add(map);
        }
        return list;
    }

    // Turns the server reply into a message for the handler
    static void handleResponse(final FileDownLoadDetailsActivity activity,
            final String response) {
        // Matches the reply in a fixed order: "1" sends what 9, "4" sends 24, "TIMEOUT" sends 3.
        // Any other non-null reply is parsed by ContractXmlParser.parseOutlinePair; an error code
        // of "0" sends what 1 with the file reason under "falg", any other code sends what 23 with
        // that code under the same key. A null reply sends nothing.
        Message message = activity.messageHandler.obtainMessage();
        if ("1".equals(response)) {
            message.what = 9;
            activity.messageHandler.sendMessage(message);
        } else if ("4".equals(response)) {
            message.what = 24;
            activity.messageHandler.sendMessage(message);
        } else if ("TIMEOUT".equals(response)) {
            message.what = 3;
            activity.messageHandler.sendMessage(message);
        } else if (response != null && !"1".equals(response)
                && !"4".equals(response) && !"TIMEOUT".equals(response)) {
            Message resultMessage = activity.messageHandler.obtainMessage();
            Bundle data = new Bundle();
            // parseOutlinePair must return a non-null result, since getError() is called on it
            // directly.
            Reason result = ContractXmlParser.parseOutlinePair(response);
            String code = result.getError();
            if ("0".equals(code)) {
                String resultText = result.getFileReason();
                resultMessage.what = 1;
                data.putString("falg", resultText);
                resultMessage.setData(data);
                activity.messageHandler.sendMessage(resultMessage);
            } else {
                resultMessage.what = 23;
                data.putString("falg", code);
                resultMessage.setData(data);
                activity.messageHandler.sendMessage(resultMessage);
            }
        }
    }

    /**
     * Tab 0, 1 or 2 paints its own button text white and the other two in the dimmer color, sets
     * currentFilter to "-1", "0" or "1", and redraws through showFileInfo; any other index changes
     * nothing. The parameter shadows the field of the same name, so the field is set by onClick,
     * not here.
     */
    final void selectTab(final int selectedTab) {
        if (selectedTab == 0) {
            basicButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            downloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
            signButton.setTextColor(Color.parseColor("#FFb6d7fe"));
            currentFilter = "-1";
            showFileInfo(currentFilter, fileInfo);
        } else if (selectedTab == 1) {
            basicButton.setTextColor(Color.parseColor("#FFb6d7fe"));
            downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            signButton.setTextColor(Color.parseColor("#FFb6d7fe"));
            currentFilter = "0";
            showFileInfo(currentFilter, fileInfo);
        } else if (selectedTab == 2) {
            basicButton.setTextColor(Color.parseColor("#FFb6d7fe"));
            downloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
            signButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            currentFilter = "1";
            showFileInfo(currentFilter, fileInfo);
        }
    }

    /**
     * The refusal reason is shown as the dialog's message text.
     */
    public final void showRefuseSignDialog(final String reason) {
        // Title comes from select_refuseSign_cause; the positive and negative buttons each get
        // their own listener object holding this activity.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getString(R.string.select_refuseSign_cause));
        alertBuilder.setMessage(reason);
        alertBuilder.setPositiveButton(getString(R.string.ok), new DismissDetailsListener(this));
        alertBuilder
                .setNegativeButton(getString(R.string.cancel), new DismissDetailsListenerAlt(this));
        alertBuilder.create();
        alertBuilder.show();
    }

    /**
     * setContentView must run before every findViewById below, and fileInfo must be parsed before
     * showFileInfo or selectTab read it.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.file_download_manage_details);

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);

        // Writes the screen size into static fields of ScreenSize, so any code reading ScreenSize
        // sees the values from the latest onCreate.
        ScreenSize.width = localDisplayMetrics.widthPixels;
        ScreenSize.height = localDisplayMetrics.heightPixels;
        density = ScreenSize.width / 320.0F;
        if (density < 2.0F) {
            density = 2.0F;
        }
        Intent intent = getIntent();
        // The "xmlDoc" extra carries the document XML, which goes to a local and is parsed; the
        // field named xmlDoc takes the "module" extra instead.
        String xml = intent.getStringExtra("xmlDoc");
        xmlDoc = intent.getStringExtra("module");
        docId = intent.getStringExtra("docId");
        conUrl = intent.getStringExtra("conUrl");

        // fileInfo must come back non-null: getError() is called on it below, and every panel is
        // built from it.
        fileInfo = ContractXmlParser.parseCategoryInfo(xml);

        titleView = (TextView) findViewById(R.id.title);
        if ("1".equals(xmlDoc)) {
            titleView.setText(getString(R.string.new_file_info));
        } else if ("2".equals(xmlDoc)) {
            titleView.setText(getString(R.string.file_sign_info));
        } else if ("3".equals(xmlDoc)) {
            titleView.setText(getString(R.string.file_download_info));
        } else if ("12".equals(xmlDoc)) {
            titleView.setText(getString(R.string.file_flow_info));
        }

        backButton = (LinearLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        basicButton = (Button) findViewById(R.id.basic_bottom);
        basicButton.setOnClickListener(this);

        downloadButton = (Button) findViewById(R.id.download_bottom);
        downloadButton.setOnClickListener(this);

        signButton = (Button) findViewById(R.id.sign_bottom);
        signButton.setOnClickListener(this);

        // One detector serves all three scroll views, so a gesture is handled the same way
        // whichever panel is shown.
        gestureDetector = new GestureDetector(this, new DetailsGestureListener(this));

        viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);

        detailsLayout = (LinearLayout) findViewById(R.id.file_details_list_date_LinearLayout);
        downloadLayout = (LinearLayout) findViewById(R.id.file_download_list_date_LinearLayout);
        signLayout = (LinearLayout) findViewById(R.id.file_sign_list_date_LinearLayout);

        basicListView = (ScrollListView) findViewById(R.id.fileFlowBasicListView);
        downloadListView = (ScrollListView) findViewById(R.id.fileFlowDownloadListView);
        signListView = (ScrollListView) findViewById(R.id.fileFlowSignListView);

        basicScrollView = (LazyScrollView) findViewById(R.id.fileFlowBasicScrollView);
        basicScrollView.setGestureDetector(gestureDetector);

        downloadScrollView = (LazyScrollView) findViewById(R.id.fileFlowDownloadScrollView);
        downloadScrollView.setGestureDetector(gestureDetector);

        signScrollView = (LazyScrollView) findViewById(R.id.fileFlowSignScrollView);
        signScrollView.setGestureDetector(gestureDetector);

        // Error "0" fills the panels; any other value, null included, posts what 23 with that
        // value under "falg", the same shape handleResponse uses for a failed reply, and the lists
        // stay unbuilt.
        String label = fileInfo.getError();
        if ("0".equals(label)) {
            showFileInfo(currentFilter, fileInfo);
        } else {
            Message message = messageHandler.obtainMessage();
            Bundle data = new Bundle();
            message.what = 23;
            data.putString("falg", label);
            message.setData(data);
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Back finishes the activity; each tab button stores its index in selectedTab before calling
     * selectTab, and other ids fall through to the empty default.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.backButton:
            finish();
            break;
        case R.id.basic_bottom:
            selectedTab = 0;
            selectTab(selectedTab);
            break;
        case R.id.download_bottom:
            selectedTab = 1;
            selectTab(selectedTab);
            break;
        case R.id.sign_bottom:
            selectedTab = 2;
            selectTab(selectedTab);
            break;
        default:
            break;
        }
    }
}
