/*
 * Builds one of two screens, chosen by the "status" extra. "1", a missing value or an empty value
 * gives the import screen. "2" gives the choice screen, which decodes the stored service list into
 * SignInfo entries or falls back to one default entry saved back to preferences. The spinner shows
 * each entry's userId. ServiceSpinnerListener copies the picked entry into the name and address
 * fields and records selectedIndex, and ServiceSaveClickListener stores the address and that
 * index. The listener classes share the package-private fields.
 */
package org.melrodex.userService.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignInfo;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.pdflist.ScreenSize;

public class ServiceFunctionActivity extends Activity {
    float scale;
    SharedPreferences prefs = null;
    /**
     * The same file name is used by the other service and device activities, so they all share one
     * preferences store.
     */
    static String preferenceName = "preferenceTest";
    private String userName;
    /**
     * These must match importStatus and choiceStatus in ServiceManageActivity, which sends them as
     * the "status" extra.
     */
    private String statusImport = "1";
    private String statusChoice = "2";
    private String selectedService = "";
    /**
     * Holds SignInfo entries in spinner order, so a spinner position indexes this list directly.
     */
    ArrayList serviceList;

    /** 文件路径输入框 **/
    EditText filePathEdit;
    /**
     * Written by ServiceSpinnerListener and saved as "urlSign_arg" by ServiceSaveClickListener.
     * Starts from the saved value.
     */
    int selectedIndex;

    /** 点击文件按钮监听 **/
    View.OnClickListener fileBrowseListener = new FileBrowseClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取屏幕尺寸
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenSize.width = dm.widthPixels;
        ScreenSize.height = dm.heightPixels;
        // 按钮字体大小自适应
        scale = ScreenSize.width / 320f;
        if (scale < 2)
            scale = 2f;
        prefs = this.getSharedPreferences(preferenceName, 0);
        // Becomes the userName of the default entry, which the spinner listener shows in the
        // address field.
        userName = AppUtils.getSignUrl(prefs);
        String status = getIntent().getStringExtra("status");
        // "".endsWith(status) is true only when status is empty. Any value other than "1" or "2"
        // builds no screen.
        if (status == null || "".endsWith(status)) {
            status = statusImport;
        }

        if (statusImport.equals(status)) {
            setContentView(R.layout.import_service);

            TextView titleView = (TextView) this.findViewById(R.id.title);
            titleView.setTextSize((int) (8 * (scale + 1)));
            titleView.setText(getString(R.string.service_import));

            filePathEdit = (EditText) this
                    .findViewById(R.id.filepathimportServiceEditText);
            filePathEdit.setHint(getString(R.string.input_service_path));

            /** 点击文件按钮 **/
            Button chooseButton = (Button) this
                    .findViewById(R.id.filepathimportServiceButton);
            chooseButton.setOnClickListener(fileBrowseListener);

            /** 导入 **/
            Button importButton = (Button) this
                    .findViewById(R.id.import_service_Button);
            importButton.setOnClickListener(new ImportServiceClickListener(
                    this));
            Button importBackButton = (Button) this
                    .findViewById(R.id.importBackServiceButton);
            importBackButton.setOnClickListener(new BackClickListener(this));
        } else if (statusChoice.equals(status)) {
            // 注意：如果唯一默认服务被删除了，将会重新默认生成新的服务，避免空指针
            String listrDate = prefs.getString("SerViceList", null);
            serviceList = new ArrayList();
            // The decode path is Base64, then GBK text, then address entries. An empty parse
            // result is treated like a missing list.
            if (!AppUtils.isEmpty(listrDate)) {
                serviceList = ContractXmlParser
                        .parseAddressEntries(ContractXmlParser
                                .decodeBase64Gbk(listrDate));
                if (serviceList == null || serviceList.size() <= 0) {
                    serviceList = new ArrayList();
                    // serviceList must be a non-null list first, because saveDefaultService
                    // appends to it.
                    saveDefaultService();
                }
            } else {
                saveDefaultService();
            }

            // Spinner ( Android 中的下拉框 ) 中要显示的文本的数组
            String[] strServices = new String[serviceList.size()];
            for (int i = 0; i < serviceList.size(); i++) {
                // Each label is the entry's userId; the default entry shows "演示中心".
                strServices[i] = ((SignInfo) serviceList.get(i)).getUserId();
            }
            if (strServices.length > 0) {
                setContentView(R.layout.choice_service);

                TextView titleView = (TextView) this.findViewById(R.id.title);
                titleView.setTextSize((int) (8 * (scale + 1)));
                titleView.setText(getString(R.string.choice_service));

                final EditText serviceNameEdit = (EditText) this
                        .findViewById(R.id.serviceNameEditText);
                serviceNameEdit.setHint(getString(R.string.choice_service_name));

                final EditText serviceAddressEdit = (EditText) this
                        .findViewById(R.id.serviceAddressEditText);
                serviceAddressEdit
                        .setHint(getString(R.string.input_service_address));

                Spinner spinnerService = (Spinner) this
                        .findViewById(R.id.choiceServiceSpinner);
                selectedService = "";
                spinnerService.setVisibility(View.VISIBLE);

                ArrayAdapter<String> adapterService = new ArrayAdapter<String>(
                        this, android.R.layout.simple_spinner_item,
                        strServices);
                adapterService
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerService.setAdapter(adapterService);

                prefs = this.getSharedPreferences(preferenceName, 0);
                // Restores the position saved by ServiceSaveClickListener, with 0 when none is
                // stored.
                selectedIndex = prefs.getInt("urlSign_arg", 0);
                // Spinner reports its initial selection to the listener set next, which fills the
                // name and address fields.
                spinnerService.setSelection(selectedIndex);// 默认选中
                spinnerService
                        .setOnItemSelectedListener(new ServiceSpinnerListener(this, serviceNameEdit, serviceAddressEdit));
                /** 保存 **/
                Button choiceServiceButton = (Button) this
                        .findViewById(R.id.choiceServiceButton);
                choiceServiceButton
                        .setOnClickListener(new ServiceSaveClickListener(this, serviceNameEdit, serviceAddressEdit));
                /** 取消 **/
                Button cancelServiceButton = (Button) this
                        .findViewById(R.id.choiceServiceCancelButton);
                cancelServiceButton.setOnClickListener(new FinishClickListener(
                        this));
                Button newServiceButton = (Button) this
                        .findViewById(R.id.newServiceButton);
                newServiceButton.setOnClickListener(new SetIpClickListener(this));

            }
        }

    };

    // 注意：如果唯一默认服务被删除了，将会重新默认生成新的服务
    private void saveDefaultService() {
        // Builds the fallback entry with token "1", userId "演示中心" and the current userName. It
        // appends the entry to serviceList so the spinner can show it. It then stores the entry,
        // added to empty data XML and Base64-encoded, as "SerViceList".
        SignInfo signInfo = new SignInfo();
        signInfo.setToken("1");
        signInfo.setUserId("演示中心");
        signInfo.setUserName(userName);
        serviceList.add(signInfo);
        byte[] content = SignRequestBuilder.buildEmptyDataXml();
        String newListData = ContractXmlParser.encodeBase64String(ContractXmlParser
                .addAddressEntry(new String(content), signInfo));
        // 设置系统
        prefs = this.getSharedPreferences(preferenceName, 0);
        prefs.edit().putString("SerViceList", newListData).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Switches on resultCode, not requestCode; only 1, the value the file browser returns with
        // a path, is handled.
        switch (resultCode) {
            case 1:
                // 取回选择的文件路径
                Bundle b = data.getExtras();
                String filePath = b.getString("filepath");
                // An empty or missing "filepath" leaves the current field text unchanged.
                // filePathEdit is set only on the import screen.
                if (filePath != null && !filePath.equals("")) {
                    filePathEdit.setText(filePath);
                }
                break;
        }
    }

}
