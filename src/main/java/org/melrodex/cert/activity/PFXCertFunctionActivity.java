/*
 * Hosts several certificate screens in one activity and picks the layout from the "status" intent
 * extra: register, update and cancel share one form, while import, export and password change each
 * get their own. Buttons and the spinner get separate listener objects that are given this
 * activity. The static helpers start work on new threads and read and write the activity's fields
 * directly. handleResult turns a server reply string into a Message on handler. Login name, user
 * id and server address come in as intent extras in onCreate, and prefs holds the saved user name,
 * password, certificate path and Base64 PFX data.
 */
package org.melrodex.cert.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.model.LinkInfo;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;

public class PFXCertFunctionActivity extends Activity{
    /**
     * Spinner entries: index 0 is the prompt text that setSelection(0) shows first, and the other
     * two are the selectable certificate kinds.
     */
    private static String[] certTypes= { "证书类型", "机构证书", "个人证书" };     
    /**
     * These codes arrive as the "status" intent extra and choose the page in onCreate; the same
     * string is passed on to the request helpers, which compare it with the literals "2", "3" and
     * "7".
     */
    private final String statusRegister = "2";   //注册
    private final String statusUpdate = "3";    //更新
    private final String statusImport = "4";    //导入
    private final String statusExport = "5";    //导出
    private final String statusAlertPwd = "6";  //修改口令
    private final String statusCancel = "7";  //注销

    /**
     * Set from the screen width in onCreate before any page is built; every title size is
     * (int)(8*(scale+1)).
     */
    float scale;
    EditText filePathView; //导入证书文件路径
    EditText oldPwdView;   //原证书口令
    EditText newPwdView;   //新证书口令
    EditText confirmPwdView;   //确认证书口令
	TextView titleView;

    boolean isCert;
    String status;

    /**
     * Static, so each new instance overwrites the value that every other instance of this class
     * sees.
     */
    static String userId = null;

    String conUrl;
    /**
     * Same preference file name as the management screen, which reads the same "uname" and
     * "_pfxDataBase64" keys.
     */
    static String prefsName = "preferenceTest";
    static String loginName;

    SharedPreferences prefs = null;

    ProgressDialog progressDialog;

    /**
     * Reset to empty each time the status page is built, so a value from an earlier page does not
     * carry over.
     */
    String spinnerValue = "";

    //tf卡加密
    private Button connButton;
    private LinearLayout tfCardLayout;

    // 修改口令确认按钮
    View.OnClickListener connButtonListener = new ResetPasswordClickListener(this);

    // 选择证书文件
    View.OnClickListener filePathListener = new FileBrowseClickListener(this);

    // 处理请求结果
    Handler handler = new PFXCertFunctionHandler(this);

    // 修改口令取消
    View.OnClickListener tfCardLayoutListener = new CancelClickListener(this);

    /**
     * Builds the shared register/update/cancel form. Only status "2", "3" and "7" set a title text
     * and image; any other status keeps the layout defaults. The saved user name and password from
     * prefs are prefilled when present, and hints are shown otherwise. The register button's
     * listener receives the three input fields and this status, so one listener serves all three
     * actions.
     */
    final void showStatusPage(final String status) {
        setContentView(R.layout.register_cert);
        // 标题
        TextView title = (TextView) findViewById(R.id.title);
        // For example, a 720-pixel-wide screen gives scale 2.25 and a title size of (int)(8*3.25)
        // = 26.
        title.setTextSize((int)(8*(scale+1)));
        ImageView imageView = (ImageView)findViewById(R.id.imageview);

        // 注册证书
        if (statusRegister.equals(status)) {
            title.setText(getString(R.string.cert_register));
            imageView.setImageResource(R.drawable.cert_register_);
        // 更新证书
        } else if (statusUpdate.equals(status)) {
            title.setText(getString(R.string.cert_update));
            imageView.setImageResource(R.drawable.cert_updata_);
        } else if(statusCancel.equals(status)){
            //注销证书
            title.setText(getString(R.string.certCancel));
            imageView.setImageResource(R.drawable.cert_cancle_);
        }

        prefs = getSharedPreferences(this.prefsName, 0);
        // 用户名
        EditText uname = (EditText)findViewById(R.id.unameregisterCertEditText);
        String unameStr = prefs.getString("uname", null);
        // A null or empty stored name leaves the field blank and shows a hint instead.
        if (AppUtils.isEmpty(unameStr)) {
            uname.setHint(getString(R.string.input_user_name));
        } else {
            uname.setText(unameStr);
        }
        // 用户密码
        EditText passwod = (EditText)findViewById(R.id.upasswordregisterCertEditText);
        String passwordStr = prefs.getString("upassword", null);
        if (AppUtils.isEmpty(passwordStr)) {
            passwod.setHint(getString(R.string.input_user_password));
        } else {
            passwod.setText(passwordStr);
        }
        // 证书口令
        EditText certPwd = (EditText)findViewById(R.id.upasswordRegisterCertEditText);
        certPwd.setHint(getString(R.string.cert_password));

        // 证书类型
        Spinner spinner = (Spinner)findViewById(R.id.spinnerRegisterCertSpinner);
        spinnerValue = "";
        // For import the spinner keeps its layout default; every other status gets the three-entry
        // adapter and starts on the prompt entry.
        if (!statusImport.equals(status)) {
            spinner.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_item, certTypes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setSelection(0);               
            spinner.setOnItemSelectedListener(new CertTypeSelectListener(this));
        }

        Button registerButton = (Button)findViewById(R.id.registerCertButton);
        // The status is captured here, so the same button later submits a register, update or
        // cancel request.
        registerButton.setOnClickListener(new RegisterClickListener(this, uname, passwod, certPwd, status));

        Button registerBackButton = (Button)findViewById(R.id.registerBackCertButton);
        registerBackButton.setOnClickListener(new CloseClickListener(this));


    }

    // 在后台线程中提交证书请求
    final void submitCert(String status, String uname, String upassword, String certPwd,
            String clientInfo, byte[] data, String certType) {
        // The request runs off the UI thread; any view change that follows from it has to go
        // through handler, because Android views belong to the main thread.
        new Thread(new SignCertRunnable(this, status, data, uname, upassword, certPwd,
                clientInfo, certType)).start();
    }

    // 已保存证书时，在后台线程中导出证书
    static void exportCert(PFXCertFunctionActivity activity, String path, String password) {
        // The stored PFX is keyed by the saved user name plus "_pfxDataBase64"; with no saved
        // name, String.valueOf yields "null" and the key becomes "null_pfxDataBase64".
        activity.prefs = activity.getSharedPreferences(prefsName, 0);
        String pfxKey = String.valueOf(activity.prefs.getString("uname", null)) + "_pfxDataBase64";
        // Nothing starts when no certificate is stored; the user only sees the no_cert hint.
        if (activity.prefs.getString(pfxKey, null) == null) {
            HintMessage.presentation(activity, activity.getString(R.string.no_cert));
        } else {
            new Thread(new ExportCertRunnable(activity, path, password)).start();
        }
    }

    // 在后台线程中提交修改证书口令请求
    static void startResetPasswordTask(PFXCertFunctionActivity activity, String oldPwd, String newPwd) {
        // Starts the thread directly, with no progress dialog, unlike startSubmit.
        new Thread(new ResetPasswordTask(activity, oldPwd, newPwd)).start();
    }

    // 将请求结果转成消息发给handler
    static void handleResult(PFXCertFunctionActivity activity, String result, String status, int type) {
        // Reply mapping: "1" sends what 9, "4" sends 24 and "TIMEOUT" sends 5. Any other non-null
        // reply is parsed as XML according to type. A null reply, or an XML reply whose type is
        // neither 3 nor 4, sends nothing.
        Message message = activity.handler.obtainMessage();
        if ("1".equals(result)) {
            message.what = 9;
            activity.handler.sendMessage(message);
        } else if ("4".equals(result)) {
            message.what = 24;
            activity.handler.sendMessage(message);
        } else if ("TIMEOUT".equals(result)) {
            message.what = 5;
            activity.handler.sendMessage(message);
        } else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
            // Type 3 puts the parsed remarks message under the key "falg", together with the
            // status, so the receiver can tell which action the reply answers.
            if (type == 3) {
                Message resultMessage = activity.handler.obtainMessage();
                String flag = ContractXmlParser.parseRemarks(result).getMessage();
                resultMessage.what = 16;
                Bundle bundle = new Bundle();
                bundle.putString("falg", flag);
                bundle.putString("status", status);
                resultMessage.setData(bundle);
                activity.handler.sendMessage(resultMessage);
            } else if (type != 2 && type == 4) {
                Message resultMessage = activity.handler.obtainMessage();
                LinkInfo certResult = ContractXmlParser.parseLinkInfo(result);
                String flag = certResult.getError();
                String pfxCertBase64 = certResult.getCertificate();
                resultMessage.what = 15;
                Bundle bundle = new Bundle();
                bundle.putString("falg", flag);
                bundle.putString("pfxCertBase64", pfxCertBase64);
                resultMessage.setData(bundle);
                activity.handler.sendMessage(resultMessage);
            }
        }
    }

    // 显示进度对话框并提交注册、更新、注销请求
    static void startSubmit(PFXCertFunctionActivity activity, String status, String uname, String upassword,
            String certPwd, byte[] data, String certType) {
        // The device id goes with every request as clientInfo. Only status "2", "3" and "7" submit
        // anything; any other value returns with no dialog and no thread.
        String clientInfo = AppUtils.getDeviceUuid(activity);
        if ("2".equals(status)) {
            // The cancelable dialog is kept in progressDialog so it can still be reached after
            // this call returns.
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.register_cert),
                    activity.getString(R.string.wait), true);
            activity.progressDialog.setCancelable(true);
            activity.submitCert(status, uname, upassword, certPwd, clientInfo, data, certType);
        } else if ("3".equals(status)) {
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.update_cert),
                    activity.getString(R.string.wait), true);
            activity.progressDialog.setCancelable(true);
            activity.submitCert(status, uname, upassword, certPwd, clientInfo, data, certType);
        } else if ("7".equals(status)) {
            // Cancel reuses the update_cert title text.
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.update_cert),
                    activity.getString(R.string.wait), true);
            activity.progressDialog.setCancelable(true);
            activity.submitCert(status, uname, upassword, certPwd, clientInfo, data, certType);
        }
    }

    // 导入证书显示页面
    final void showImportPage() {
        setContentView(R.layout.import_cert);
        // 标题
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextSize((int)(8*(scale+1)));
        title.setText(getString(R.string.cert_import));

        prefs = getSharedPreferences(this.prefsName, 0);
        // 选择导入证书文件
        filePathView = (EditText)findViewById(R.id.filepathimportCertEditText);
        // 证书文件路径
        filePathView.setHint(getString(R.string.input_cert_path));
        // 证书文件
       Button importCertFilebutton =(Button)findViewById(R.id.filepathimportCertButton);
       // filePathView is also filled by onActivityResult for result code 1, which reads a
       // "filepath" extra.
       importCertFilebutton.setOnClickListener(filePathListener);
        // 证书口令
       EditText certPwdView = (EditText)findViewById(R.id.upasswordimportCertEditText);
       certPwdView.setHint(getString(R.string.cert_password));

       Button importCert = (Button)findViewById(R.id.importCertButton);
       // Only the password field is handed to the listener; the path field is kept in
       // filePathView.
       importCert.setOnClickListener(new ImportCertClickListener(this, certPwdView));

       Button importBackButton = (Button)findViewById(R.id.importBackCertButton);
       importBackButton.setOnClickListener(new CertFunctionBackListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode: 1 brings a chosen certificate file path and 6
        // brings a new server address. Both cases read extras from data, so a result with either
        // code must carry an Intent.
        switch(resultCode) {
        case 1:
            Bundle bundle  = data.getExtras();
            String filepath = bundle.getString("filepath");
            // A null or empty path is ignored, leaving both the field and the cached "certPath"
            // unchanged.
            if (filepath != null && !filepath.equals("")) {
                filePathView.setText(filepath);

                prefs = getSharedPreferences(this.prefsName, 0);

                // 缓存证书文件路径
               prefs.edit().putString("certPath", filepath).commit();
            }
            break;
        case 6:
            bundle = data.getExtras();
            conUrl  =  bundle.getString("conUrl");
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen size is written into the shared ScreenSize statics.
        ScreenSize.width = dm.widthPixels;
        ScreenSize.height = dm.heightPixels;
        // Scale is width divided by 320 with a floor of 2: a 480-pixel screen gives 1.5, which is
        // raised to 2, so titles are (int)(8*3) = 24.
        scale = ScreenSize.width / 320.f;
        if(scale < 2) scale = 2f;
        Intent intent = getIntent();

        loginName = intent.getStringExtra("loginname");
        userId = intent.getStringExtra("userId");
        conUrl = intent.getStringExtra("conUrl");

        this.isCert = intent.getBooleanExtra("isCert", false);
        status = intent.getStringExtra("status");
        // "".endsWith(status) is true only for an empty string, so a missing or empty status falls
        // back to register ("2").
        if (status == null || "".endsWith(status)) {
            status = "2";
        }

        // 注册、更新
        if (statusRegister.equals(status) || statusUpdate.equals(status)) {
            showStatusPage(status);
            // 导入证书
        } else if (statusImport.equals(status)) {
            showImportPage();
            // 导出证书
        } else if (statusExport.equals(status)) {
            setContentView(R.layout.export_cert);
            // 标题
            TextView title = (TextView) findViewById(R.id.title);
            title.setTextSize((int)(8*(scale+1)));
            title.setText(getString(R.string.certExport));

            EditText pathView = (EditText)findViewById(R.id.unameexportCertEditText);
            // The export path is the root path joined directly with "esa", then "/cert/", then the
            // current time in milliseconds and ".pfx"; both folders are created first if absent,
            // and the time part gives each export a new name.
            String dir = new SignRequestBuilder().getRootPath().concat("esa");
            if (!SignRequestBuilder.fileExists(dir)) {
                SignRequestBuilder.ensureDirectory(dir);
            }

            String certDir = dir.concat("/cert");
            if (!SignRequestBuilder.fileExists(certDir)) {
                SignRequestBuilder.ensureDirectory(certDir);
            }
            String filename = certDir.concat("/").concat(Long.toString(System.currentTimeMillis()).concat(".pfx"));

            pathView.setText(filename);

            // 证书口令
            EditText outputPasswordView = (EditText)findViewById(R.id.upasswordexportCertEditText);
            outputPasswordView.setHint(getString(R.string.cert_password));

            Button exportButton = (Button)findViewById(R.id.exportCertButton);
            // Both fields are handed to the listener; the path field is prefilled but the user can
            // edit it.
            exportButton.setOnClickListener(new CertBackupClickListener(this, pathView, outputPasswordView));

            Button backButton = (Button)findViewById(R.id.exportBackCertButton);
            backButton.setOnClickListener(new CertFunctionCloseListener(this));
        } else if(statusAlertPwd.equals(status)){  //修改证书口令
            // The three password fields are stored in fields rather than locals because
            // connButtonListener and tfCardLayoutListener were built at field initialisation with
            // only the activity, so that is the only way they can reach the fields.
            setContentView(R.layout.alert_tfcard_pwd);
            // 标题
            titleView = (TextView) findViewById(R.id.title);
            titleView.setText(getString(R.string.certAlertPwd));
            // 原证书口令
            oldPwdView =(EditText)findViewById(R.id.TFCardOldEditText);
            // 新证书口令
            newPwdView = (EditText)findViewById(R.id.TFCardNewEditText);
            // 再次输入证书口令
            confirmPwdView = (EditText)findViewById(R.id.TFCardAffirmEditText);

            tfCardLayout = (LinearLayout) findViewById(R.id.connButtonZ);
            connButton = (Button)findViewById(R.id.connButtonS);

            connButton.setOnClickListener(connButtonListener);

            tfCardLayout.setOnClickListener(tfCardLayoutListener);

        } else if (statusCancel.equals(status)){
            // Cancel and any unrecognised status both get the shared form; an unrecognised status
            // shows no title text or image.
            showStatusPage(status);
        }else {
            showStatusPage(status);
        }
    }

    //显示提示对话框
    public final void showMessageDialog(String exceptionMsg, final String conf) {
        // The positive button's listener receives conf, so the caller decides what OK does; the
        // negative button always uses the common listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(PFXCertFunctionActivity.this);
        builder.setMessage(exceptionMsg);
        builder.setTitle(getString(R.string.prompt));
        builder.setPositiveButton(getString(R.string.ok),
                         new StatusDialogListener(this, conf));
        builder.setNegativeButton(getString(R.string.cancel),
                                new CertFunctionDialogListener(this));
        builder.create().show();
    }
}
