/*
 * Shows the user's seal certificates in one of three tabs: under verification (0), valid (1) and
 * rejected (2). A tab click or a pull-to-refresh clears the adapter, sets listType and calls
 * loadSeals. loadSeals shows a progress dialog that cannot be cancelled and starts a SealLoadTask
 * on a new thread. The static helpers take the activity as an argument. showSeals either installs
 * a SealListAdapter or posts message 20, and sendStatusMessage turns status codes into handler
 * messages. Session values come from the launching Intent and are passed on to AddSealActivity.
 */
package org.melrodex.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrivia.view.MessageDialog;
import com.welrivia.view.listview.XListView;
import com.welrivia.view.listview.XListViewListener;
import com.dratetro.azt.asignon.AddSealActivity;
import com.dratetro.azt.asignon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.melrodex.pdfdroid.model.FileRecord;
import org.melrodex.pdfdroid.model.ListResult;

/**
 * 证书列表页面
 */
public class MySealListActivity extends Activity implements
        View.OnClickListener, XListViewListener {

    XListView sealListView;
    private Button effectiveButton;// 签名有效证书
    private Button testingButton;// 校验中
    private Button rejectButton;// 签名驳回证书
    private LinearLayout backLayout;// 返回按钮
    private LinearLayout addSealLayout;// 添加证书按钮

    String conUrl;// IP地址
    private String loginName;// 用户帐号
    String userId;// 用户ID
    private String orgId;// 公司id
    private String adminPower;// 当前用户权限
    private String memberState;// 当前权限状态
    String cachedUrl = null;
    private final int pageSize = 15;// 一页显示数据条数
    private final int maxCount = 200;
    /**
     * Tab being shown: 0 under verification, 1 valid, 2 rejected. It starts at 1, so onCreate
     * loads the valid tab, which matches the pressed background that onCreate gives
     * effectiveButton.
     */
    int listType = 1;
    /**
     * Filled only when listType is 2. It holds each record's refuse reason at the same index as
     * its adapter row, so the reason for row i is selectedIds[i].
     */
    String selectedIds[] = null;// 被选中的证书
    /**
     * Replaced by a new dialog on every loadSeals call.
     */
    ProgressDialog progressDialog;

    MessageDialog loadingHelper = null;

    /**
     * 显示进度框并加载列表
     *
     * @param listType 列表类型 0 - 校验中 1 - 签名有效 2 - 签名驳回
     */
    private void loadSeals(final int listType) {
        // Cleared at the start of every load, so reasons from an earlier rejected list never stay
        // attached to the rows of another tab.
        selectedIds = null;
        progressDialog = ProgressDialog.show(MySealListActivity.this,
                getString(R.string.gain_cert_list),
                getString(R.string.wait),
                true);
        // With cancelable off, the back key cannot dismiss the dialog while the fetch runs.
        progressDialog.setCancelable(false);
        // The fetch runs off the UI thread, and the task gets the tab type passed in rather than
        // reading the field later.
        new Thread(new SealLoadTask(this,listType)).start();
    }

    /**
     * Every message this class posts goes to this handler, which is created when the activity
     * instance is constructed.
     */
    Handler handler = new MySealListHandler(this);

    /**
     * 将查询结果填充到列表，无数据或失败时通知处理器
     */
    static void showSeals(MySealListActivity activity, ListResult result) {
        // The message is obtained up front but sent only on the no-data paths; when rows are shown
        // it is dropped unsent.
        Message message = activity.handler.obtainMessage();
        Bundle bundle = new Bundle();
        String status = result.getStatus();
        // Only status "0" counts as success. Any other status, including null, takes the else
        // branch and is posted as message 20.
        if ("0".equals(status)) {
            ArrayList list = result.getItems();
            // An empty success list is treated like a failure: control falls through and posts
            // message 20 carrying status "0".
            if (list.size() > 0) {
                String[] names = new String[list.size()];
                String[] codes = new String[list.size()];
                // These are parallel arrays indexed by list position, so adapter row i shows
                // names[i], codes[i] and images[i].
                Bitmap[] images = new Bitmap[list.size()];
                if (activity.listType == 2) {
                    activity.selectedIds = new String[list.size()];
                }
                for (int i = 0; i < list.size(); i++) {
                    names[i] = ((FileRecord) list.get(i)).getName();
                    codes[i] = ((FileRecord) list.get(i)).getSealType();
                    byte[] imageData = ((FileRecord) list.get(i)).getImageData();
                    // BitmapFactory.decodeByteArray returns null when the bytes cannot be decoded,
                    // which leaves a null image for that row.
                    images[i] = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                    if (activity.listType == 2) {
                        activity.selectedIds[i] = ((FileRecord) list.get(i)).getRefuseReason();
                    }
                }
                SealListAdapter adapter = new SealListAdapter(activity, names, codes, images);
                activity.sealListView.setAdapter(adapter);
                // Returning here means a successful, non-empty load posts no handler message at
                // all.
                return;
            }
            message.what = 20;
            // The status goes under the key "falg", and whoever reads this message must use
            // exactly that spelling.
            bundle.putString("falg", status);
            message.setData(bundle);
            activity.handler.sendMessage(message);
        } else {
            message.what = 20;
            bundle.putString("falg", status);
            message.setData(bundle);
            activity.handler.sendMessage(message);
        }
    }

    /**
     * 结束刷新并更新刷新时间
     */
    static void stopLoading(MySealListActivity activity) {
        activity.sealListView.c();
        activity.sealListView.d();
        // The pattern puts four spaces between the date and the time, and it formats in the
        // device's default locale and time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss").format(new Date());
        activity.sealListView.a(time);
    }

    /**
     * 根据返回状态向处理器发送消息
     */
    static void sendStatusMessage(MySealListActivity activity, String status) {
        // Status mapping: "1" gives 9, "4" gives 24 and "TIMEOUT" gives 3. Any other non-null
        // value gives 200 with the status in the bundle, and null posts nothing.
        Message message = activity.handler.obtainMessage();
        if ("1".equals(status)) {
            message.what = 9;
            activity.handler.sendMessage(message);
        } else if ("4".equals(status)) {
            message.what = 24;
            activity.handler.sendMessage(message);
        } else if ("TIMEOUT".equals(status)) {
            message.what = 3;
            activity.handler.sendMessage(message);
        } else if (status != null && !"1".equals(status) && !"4".equals(status) && !"TIMEOUT".equals(status)) {
            message.what = 200;
            Bundle bundle = new Bundle();
            // This bundle key is "flag", which is a different key from the "falg" that showSeals
            // uses.
            bundle.putString("flag", status);
            message.setData(bundle);
            activity.handler.sendMessage(message);
        }
    }

    /**
     * 下拉刷新：重新加载当前列表
     */
    @Override
    public final void onRefresh() {
        // Clearing the adapter first removes the old rows while the same tab reloads.
        sealListView.setAdapter(null);
        loadSeals(listType);
    }

    /**
     * The three tab cases follow one pattern: highlight the pressed tab, reset the other two,
     * clear the rows, set listType, then reload. Only the valid tab (1) shows the add button.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 返回按钮
            case R.id.backButton:
                finish();
                break;
            // 签名有效证书按钮
            case R.id.effective_seal_list:
                effectiveButton
                        .setBackgroundResource(R.drawable.seallist_left_btn_background_press);
                testingButton
                        .setBackgroundResource(R.drawable.seallist_left_btn_background);
                rejectButton
                        .setBackgroundResource(R.drawable.seallist_left_btn_background);
                sealListView.setAdapter(null);
                addSealLayout.setVisibility(View.VISIBLE);// 显示证书添加按钮
                this.listType = 1;
                loadSeals(listType);
                break;
            // 校验中按钮
            case R.id.testing_seal_list:
                effectiveButton
                        .setBackgroundResource(R.drawable.seallist_left_btn_background);
                testingButton
                        .setBackgroundResource(R.drawable.seallist_left_btn_background_press);
                rejectButton
                        .setBackgroundResource(R.drawable.seallist_left_btn_background);
                sealListView.setAdapter(null);
                addSealLayout.setVisibility(View.GONE);// 隐藏证书添加按钮
                this.listType = 0;
                loadSeals(listType);
                break;
            // 签名驳回证书按钮
            case R.id.reject_seal_list:
                effectiveButton
                        .setBackgroundResource(R.drawable.seallist_left_btn_background);
                testingButton
                        .setBackgroundResource(R.drawable.seallist_left_btn_background);
                rejectButton
                        .setBackgroundResource(R.drawable.seallist_left_btn_background_press);
                sealListView.setAdapter(null);
                addSealLayout.setVisibility(View.GONE);// 隐藏证书添加按钮
                this.listType = 2;
                loadSeals(listType);
                break;
            // 证书添加按钮
            case R.id.add_seal_lin:
                // Passes on the session values read in onCreate, under the same keys, including
                // "menberState".
                intent = new Intent(this, AddSealActivity.class);
                intent.putExtra("loginname", loginName);
                intent.putExtra("userId", userId);
                intent.putExtra("conUrl", conUrl);
                intent.putExtra("orgId", orgId);
                intent.putExtra("adminPower", adminPower);
                intent.putExtra("menberState", memberState);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Finds views and registers listeners, reads the session values from the launching Intent,
     * then loads the default tab from listType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_seal_list);

        backLayout = (LinearLayout) findViewById(R.id.backButton);

        sealListView = (XListView) findViewById(R.id.xListView);
        effectiveButton = (Button) findViewById(R.id.effective_seal_list);
        effectiveButton
                .setBackgroundResource(R.drawable.seallist_left_btn_background_press);
        testingButton = (Button) findViewById(R.id.testing_seal_list);
        rejectButton = (Button) findViewById(R.id.reject_seal_list);
        addSealLayout = (LinearLayout) findViewById(R.id.add_seal_lin);
        addSealLayout.setOnClickListener(this);

        effectiveButton.setOnClickListener(this);
        testingButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        sealListView.a();
        sealListView.b();
        sealListView.a(this);
        // 注册监听器
        sealListView.setOnItemClickListener(new SealItemClickListener(this));
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the launcher did not supply, so these fields
        // can be null when they are forwarded to AddSealActivity.
        conUrl = intent.getStringExtra("conUrl");
        loginName = intent.getStringExtra("loginname");
        userId = intent.getStringExtra("userId");
        orgId = intent.getStringExtra("orgId");
        memberState = intent.getStringExtra("menberState");
        adminPower = intent.getStringExtra("adminPower");
        // 获取证书列表
        loadSeals(listType);
    }
}
