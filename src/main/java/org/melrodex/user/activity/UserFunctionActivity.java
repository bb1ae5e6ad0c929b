/*
 * One activity that builds one of four screens, picked by the "status" extra. "1" is the login
 * form; "2" is registration, also used for a null or empty status; "3" is password and gesture
 * management; "4" is the device unlock form. Any other value gets the login form. Clicks start
 * background tasks through the static start helpers. handleResult turns a server reply and its
 * request type into a handler message with parsed fields. loginName and userId are static, so they
 * are shared by every instance and overwritten on each onCreate.
 */
package org.melrodex.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivia.setting.AboutAppActivity;
import com.welrivia.setting.FeedBackActivity;
import com.dratetro.azt.asignon.R;

import org.melrodex.cert.activity.PFXCertFunctionActivity;
import org.melrodex.gestures.GesturesSetActivity;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.ExtendedRecord;

/**
 * 用户登录
 *
 */
public class UserFunctionActivity extends Activity implements
        View.OnClickListener {
    TextView titleView;

    /**
     * Taken from the "isCert" extra and passed unchanged to PFXCertFunctionActivity by
     * openCertFunction.
     */
    boolean isCert;
    EditText registerNameEdit;
    EditText phoneEdit;
    EditText certNameEdit;
    EditText certPasswordEdit;
    /**
     * Static, so the static helpers and every instance see the value set by the most recent
     * onCreate.
     */
    static String loginName;

    private Button connectButton;
    private Button loginButton;
    private LinearLayout backLayout;
    EditText unameEdit;// 用户名编辑框
    EditText upasswordEdit;// 密码输入框1
    EditText loginCertPasswordEdit;// 密码输入框2

    ProgressDialog progressDialog;

    private CheckBox rememberPasswordBox;// 记住帐号密码复选框
    float textScale;

    /**
     * Static for the same reason as loginName; putUserExtras forwards it under "userId".
     */
    private static String userId = null;// 用户ID
    String conUrl;// 服务器地址

    SharedPreferences prefs = null;
    static String preferenceName = "preferenceTest";


    private LinearLayout setupGestureLayout;// 建立手势密码
    private LinearLayout resetupGestureLayout;// 重设手势密码

    // 取消手势密码
    private LinearLayout closeGestureLayout;
    private LinearLayout feedbackLayout;// 意见反馈
    private LinearLayout aboutLayout;// 关于应用
    private Button exitButton;// 退出应用按钮
    private LinearLayout loginPwdLayout;// 更改登录密码
    /**
     * Status codes compared with the "status" extra. The two Alt constants hold the same values as
     * the register ("2") and download ("4") codes.
     */
    private final String statusLogin = "1";
    private final String statusRegister = "2";
    private final String statusPassManage = "3";
    /**
     * Set true only after the management layout is built. onResume relies on it so that it touches
     * the gesture rows only when they exist, since they stay null on the other screens.
     */
    private Boolean isPassManage = false;
    private final String statusDownloadCert = "4";
    private final String statusRegisterAlt = statusRegister;
    private final String statusDownloadAlt = statusDownloadCert;

    /**
     * Uses the keys "loginname", "userId" and "conUrl", the same keys MySealListActivity reads
     * from its Intent.
     */
    private void putUserExtras(Intent intent) {
        intent.putExtra("loginname", loginName);
        intent.putExtra("userId", userId);
        intent.putExtra("conUrl", conUrl);
    }

    /**
     * 打开证书功能页面
     */
    static void openCertFunction(UserFunctionActivity activity, String status) {
        // Passes only the status and isCert, not the session values.
        Intent intent = new Intent(activity, PFXCertFunctionActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("isCert", activity.isCert);
        activity.startActivity(intent);
    }

    /**
     * 根据请求类型解析返回结果并通知处理器
     */
    static void handleResult(UserFunctionActivity activity, String result, int requestType, byte[] pfxData,
            String certPassword) {
        // Reply mapping: "1" gives 9, "4" gives 24 and "TIMEOUT" gives 5. Any other non-null reply
        // is parsed according to requestType: 2 gives 16, 3 gives 19, 4 gives 15 and 5 gives 18. A
        // null reply or any other type posts nothing.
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
            if (requestType == 2) {
                Message resultMessage = activity.handler.obtainMessage();
                // The parsed remark message goes under the key "falg", which is the key all four
                // result branches use.
                String flag = ContractXmlParser.parseRemarks(result).getMessage();
                resultMessage.what = 16;
                Bundle bundle = new Bundle();
                bundle.putString("falg", flag);
                resultMessage.setData(bundle);
                activity.handler.sendMessage(resultMessage);
            } else if (requestType == 3) {
                Message resultMessage = activity.handler.obtainMessage();
                // The type 3 bundle also carries the parsed user ID together with the certificate
                // password and PFX bytes passed in, so the handler gets everything in one message.
                ExtendedRecord userInfo = ContractXmlParser.parseUserInfo(result);
                String flag = userInfo.getError();
                resultMessage.what = 19;
                Bundle bundle = new Bundle();
                bundle.putString("falg", flag);
                bundle.putString("userId", userInfo.getUserId());
                bundle.putString("certPassword", certPassword);
                bundle.putByteArray("pfxData", pfxData);
                resultMessage.setData(bundle);
                activity.handler.sendMessage(resultMessage);
            } else if (requestType == 4) {
                String flag = ContractXmlParser.parseRemarks(result).getMessage();
                Message resultMessage = activity.handler.obtainMessage();
                resultMessage.what = 15;
                Bundle bundle = new Bundle();
                bundle.putString("falg", flag);
                resultMessage.setData(bundle);
                activity.handler.sendMessage(resultMessage);
            } else if (requestType == 5) {
                Message resultMessage = activity.handler.obtainMessage();
                String flag = ContractXmlParser.parseRemarks(result).getMessage();
                resultMessage.what = 18;
                Bundle bundle = new Bundle();
                bundle.putString("falg", flag);
                resultMessage.setData(bundle);
                activity.handler.sendMessage(resultMessage);
            }
        }
    }

    /**
     * Each start helper starts a new plain thread and returns at once, and results come back
     * through handleResult and the handler.
     */
    static void startRegisterTask(UserFunctionActivity activity, String first, String second) {
        new Thread(new CertVerifyTask(activity, first, second)).start();
    }

    static void startLoginTask(UserFunctionActivity activity, String first, String second, String third) {
        new Thread(new CertSignTask(activity, first, second, third)).start();
    }

    /**
     * The argument order differs from the runnable's: firstData comes first, then first, second,
     * secondData and third.
     */
    static void startCertTask(UserFunctionActivity activity, String first, String second, byte[] firstData,
            byte[] secondData, String third) {
        new Thread(new UserFunctionSubmitRunnable(activity, firstData, first, second, secondData, third)).start();
    }

    /**
     * Handles the management screen's rows and the back button; which rows exist depends on the
     * layout onCreate chose.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 返回
            case R.id.backButton:
                finish();
                break;
            // 更改登录密码
            case R.id.login_pwd:
                intent = new Intent(this, ChangePassActivity.class);
                putUserExtras(intent);
                startActivity(intent);
                break;
            // 建立手势密码
            case R.id.setup_gesture:
                intent = new Intent(this, GesturesSetActivity.class);
                // TYPE 1 means set up, 2 means reset and 3 means close the gesture password,
                // matching the three rows.
                intent.putExtra("TYPE", 1);
                putUserExtras(intent);
                startActivity(intent);
                break;
            // 重设手势密码
            case R.id.resetup_gesture:
                intent = new Intent(this, GesturesSetActivity.class);
                intent.putExtra("TYPE", 2);
                putUserExtras(intent);
                startActivity(intent);
                break;
            // 取消手势密码
            case R.id.close_gesture:
                intent = new Intent(this, GesturesSetActivity.class);
                intent.putExtra("TYPE", 3);
                putUserExtras(intent);
                startActivity(intent);
                break;
            // 意见反馈
            case R.id.uf_feedback_lin:
                intent = new Intent();
                intent.setClass(this, FeedBackActivity.class);
                putUserExtras(intent);
                startActivity(intent);
                break;
            // 关于应用
            case R.id.uf_about_lin:
                intent = new Intent();
                intent.setClass(this, AboutAppActivity.class);
                startActivity(intent);
                break;
            // 退出应用
            case R.id.uf_exit_btn:
                // Resets the same preference keys and values that StartViewFlipperActivity writes,
                // then returns to that screen and finishes this one.
                prefs = getSharedPreferences(preferenceName,
                        MODE_PRIVATE);
                prefs.edit().putBoolean("thirdpartyjump", false).commit();
                prefs.edit().putString("thirdpartyfilePath", "").commit();
                prefs.edit().putInt("gestureFlag", 1).commit();
                startActivity(new Intent(this, StartViewFlipperActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * These listeners are field initializers, so they receive this before onCreate runs. The
     * handler below exists before any task can post to it.
     */
    View.OnClickListener loginListener = new CertLoginClickListener(this);// 登录按钮监听器

    View.OnClickListener registerListener = new UserFunctionPwdListener(this);

    View.OnClickListener backListener = new BackClickListener(this);

    Handler handler = new UserFunctionHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences are opened first because conUrl is read from them before the screen is
        // chosen.
        prefs = getSharedPreferences(preferenceName, MODE_PRIVATE);
        conUrl = AppUtils.getSignUrl(prefs);// 获取服务器地址
        // 获得当前的状态
        Intent intent = this.getIntent();
        String status = intent.getStringExtra("status");
        isCert = intent.getBooleanExtra("isCert", false);
        loginName = intent.getStringExtra("loginname");
        userId = intent.getStringExtra("userId");
        // "".endsWith(status) is true only for an empty status, so both null and "" become "2".
        if (status == null || "".endsWith(status)) {
            status = statusRegister;
        }
        // Each branch below returns after building its layout. A status that matches none of them,
        // for example "7", falls through to the login form.
        if (!statusLogin.equals(status)) {
            if (statusRegister.equals(status)) {
                setContentView(R.layout.register_org);

                titleView = (TextView) findViewById(R.id.title);
                registerNameEdit = (EditText) findViewById(R.id.uaccountRegisterUserEditText);

                prefs = getSharedPreferences(preferenceName, MODE_PRIVATE);
                String uname = prefs.getString("uname", null);

                // Only null shows the hint, so an empty stored name is set as text, unlike the
                // AppUtils.isEmpty check on the unlock screen.
                if (uname == null) {
                    registerNameEdit.setHint(getString(R.string.input_user_name));
                } else {
                    registerNameEdit.setText(uname);
                }
                EditText registerPhoneEdit = (EditText) findViewById(R.id.phoneRegisterUserEditText);

                registerPhoneEdit.setHint(getString(R.string.input_user_phone));

                (findViewById(R.id.registerUserButton))
                        .setOnClickListener(new RegisterClickListener(this, registerPhoneEdit));

                LinearLayout exitLayout = (LinearLayout) findViewById(R.id.backButton);
                exitLayout.setOnClickListener(new UserFunctionFinishListener(this));
                // Returning stops the login setup below from running over this layout.
                return;
            }
            if (statusPassManage.equals(status)) {
                setContentView(R.layout.pfx_pass_manage);
                titleView = (TextView) findViewById(R.id.title);
                // 更改登录密码布局
                loginPwdLayout = (LinearLayout) findViewById(R.id.login_pwd);
                loginPwdLayout.setOnClickListener(this);
                // 建立手势密码布局
                setupGestureLayout = (LinearLayout) findViewById(R.id.setup_gesture);
                setupGestureLayout.setOnClickListener(this);

                // 重设手势密码布局
                resetupGestureLayout = (LinearLayout) findViewById(R.id.resetup_gesture);
                resetupGestureLayout.setOnClickListener(this);

                // 取消手势密码
                closeGestureLayout = (LinearLayout) findViewById(R.id.close_gesture);
                closeGestureLayout.setOnClickListener(this);

                // 意见反馈按钮
                feedbackLayout = (LinearLayout) findViewById(R.id.uf_feedback_lin);

                // 关于应用按钮
                aboutLayout = (LinearLayout) findViewById(R.id.uf_about_lin);

                // 退出按钮
                exitButton = (Button) findViewById(R.id.uf_exit_btn);
                feedbackLayout.setOnClickListener(this);
                aboutLayout.setOnClickListener(this);
                exitButton.setOnClickListener(this);

                backLayout = (LinearLayout) findViewById(R.id.backButton);
                // Back here uses backListener rather than this activity's onClick.
                backLayout.setOnClickListener(backListener);

                isPassManage = true;
                return;
            }
            if (statusDownloadCert.equals(status)) {
                setContentView(R.layout.download_cert);
                ((TextView)findViewById(R.id.title)).setText(getString(R.string.equipment_deblock));
                // These locals shadow the fields of the same name, so the unameEdit and
                // upasswordEdit fields stay null on this screen.
                EditText unameEdit = (EditText) findViewById(R.id.unameDownloadCertEditText);
                prefs = getSharedPreferences(preferenceName, MODE_PRIVATE);
                String uname = prefs.getString("uname", null);
                if (AppUtils.isEmpty(uname)) {
                    unameEdit.setHint(getString(R.string.input_user_name));
                } else {
                    unameEdit.setText(uname);
                }
                EditText upasswordEdit = (EditText) findViewById(R.id.upasswordDownloadCertEditText);
                // When the stored "upassword" value is not empty, the field is pre-filled with it;
                // otherwise only a hint is shown.
                String upassword = prefs.getString("upassword", null);
                if (AppUtils.isEmpty(upassword)) {
                    upasswordEdit.setHint(getString(R.string.input_user_password));
                } else {
                    upasswordEdit.setText(upassword);
                }
                (findViewById(R.id.DownloadCertButton))
                        .setOnClickListener(new UserLoginClickListener(
                                this, unameEdit, upasswordEdit));
                (findViewById(R.id.DownloadBackCertButton))
                        .setOnClickListener(new CloseClickListener(this));
                return;
            }
        }
        // 登录页设置
        setContentView(R.layout.login);
        // Reached for status "1" and for any status that no branch above handles.
        titleView = (TextView) findViewById(R.id.title);
        // 找到布局中账户编辑框
        unameEdit = (EditText) findViewById(R.id.unameEditText);
        upasswordEdit = (EditText) findViewById(R.id.upasswordEditText);
        loginCertPasswordEdit = (EditText) findViewById(R.id.upasswordlLoginCertEditText);
        loginCertPasswordEdit.setHint(getString(R.string.cert_password));

        // 查找复选按钮
        rememberPasswordBox = (CheckBox) findViewById(R.id.cbrp);
        rememberPasswordBox.setText(getString(R.string.userOrPassword));

        rememberPasswordBox = (CheckBox) findViewById(R.id.cbrp);
        rememberPasswordBox
                .setOnCheckedChangeListener(new RememberPwdListener(
                        this));

        connectButton = (Button) findViewById(R.id.connButtonZ);
        loginButton = (Button) findViewById(R.id.connButtonS);
        loginButton.setText(getString(R.string.login));
        if (textScale > 0) {
            connectButton.setTextSize((int) (8 * textScale));
        }

        // Login goes to loginListener (CertLoginClickListener), and connectButton gets
        // backListener.
        loginButton.setOnClickListener(loginListener);
        connectButton.setOnClickListener(backListener);
    }

    @Override
    protected void onResume() {
        // True only for status "3". The other screens never find these rows, so they skip this
        // block.
        if (isPassManage) {
            // 判断显示哪个界面，初始化/重设置
            String uname = prefs.getString("uname", null);//用户名
            // Same key scheme as StartViewFlipperActivity: "u1" reads "u1_gesturesMd5".
            String gesturesMd5 = prefs.getString(uname + "_gesturesMd5", null);
            if (AppUtils.isEmpty(gesturesMd5)) {
                // With no gesture hash, only the set-up row is shown; with a hash, the reset and
                // close rows are shown instead.
                setupGestureLayout.setVisibility(View.VISIBLE);
                resetupGestureLayout.setVisibility(View.GONE);
                closeGestureLayout.setVisibility(View.GONE);
            } else {
                setupGestureLayout.setVisibility(View.GONE);
                resetupGestureLayout.setVisibility(View.VISIBLE);
                closeGestureLayout.setVisibility(View.VISIBLE);
            }
        }
        // super.onResume runs after the rows are updated.
        super.onResume();
    }
}
