/*
 * Runs the sign-in screen. It wires the account and password fields and the shortcut links, and on
 * login it saves the typed credentials, shows a progress dialog that cannot be cancelled and hands
 * the request to a LoginRunnable thread. Background work reports back by posting numeric message
 * codes to the LoginHandler from httpGet and handleLoginResult. On a successful response,
 * handleLoginResult copies the user's permission and profile fields into this activity, and
 * openMainFunction forwards them as intent extras to MainFunction. onResume reloads the remembered
 * account and may start an update check. If reading the app version fails, it falls back to
 * fillSavedPassword, which can log in automatically.
 */
package com.dratetro.azt.asignon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.melrodex.gestures.GestureVerifyActivity;
import org.melrodex.pdfdroid.pdflist.HumanRegisterActivity;
import org.melrodex.pdfdroid.pdflist.localPdfListActivity;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.user.activity.ForgetPassword;
import org.melrodex.user.activity.StartActivity;
import org.melrodex.user.activity.StartViewFlipperActivity;
import org.melrodex.userService.activity.ServiceSetActivity;

public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Name of the SharedPreferences file that holds the remembered account, password, gesture flag
     * and third-party jump settings. onCreate and onResume both open it in private mode (0).
     */
    private static String prefsName = "preferenceTest";
    /**
     * Static handle to the live activity. onCreate sets it, and onDestroy clears it only if it
     * still points at this instance, so a newer activity's handle is not wiped.
     */
    public static LoginActivity instance = null;
    String account;
    EditText accountInput;
    ImageView accountDeleteImg;
    String accessorySignMode;
    String address;
    String adminPower;
    String authValue;
    String certificate;
    String conUrl;
    String contractSignMode;
    String docSignMode;
    String downAccessory;
    String downContract;
    String downDoc;
    String email;
    String extraX;
    String extraY;
    String extraZ;
    String flowAccessory;
    String flowContract;
    String flowDoc;
    /**
     * Read in fillSavedPassword. A value of 0 fills in the saved password and attempts login at
     * once; any other value, including the default 1, leaves the password field empty.
     */
    private int gestureFlag;
    /**
     * Receives the numeric codes posted from httpGet and handleLoginResult, which may run on other
     * threads.
     */
    Handler handler = new LoginHandler(this);
    /**
     * While true, each onResume reads the app version and starts CheckUpdateRunnable.
     */
    public Boolean checkUpdate = true;
    public String appVersion = null;
    /**
     * The versionName parsed as a double. A name such as "1.2.3" fails to parse, which sends
     * onResume into its fillSavedPassword fallback instead of the update check.
     */
    Double versionNumber;
    public ProgressDialog progressDialog = null;
    public LinearLayout loginParent = null;
    public LinearLayout serverSetLayout = null;
    public LinearLayout localFileLayout = null;
    private Button loginButton = null;
    private TextView registerText = null;
    private TextView forgetPasswordText = null;
    private String loginName = null;
    int loginState;
    String memberState;
    org.melrodex.userTool.activity.UpdateManager toolHelper;
    String userId = null;
    String newAccessory;
    String newContract;
    String newDoc;
    String orgName;
    String phoneNum;
    String orgState;
    String orgId;
    EditText passwordInput;
    ImageView passwordDeleteImg;
    SharedPreferences prefs = null;
    /**
     * Set to true by markLoggedIn and passed on to MainFunction as the "isLogin" extra.
     */
    boolean isLogin = false;
    /**
     * Its isEnabled and isVisible values are forwarded as the "isRememberUserName" and
     * "isRememberUserPwd" extras in openMainFunction.
     */
    org.melrodex.pdfdroid.model.ViewFlags rememberSettings = new org.melrodex.pdfdroid.model.ViewFlags();
    String realName;
    String shortName;
    String signAccessory;
    String signContract;
    String signDoc;
    String tel;
    String userType;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // translucent status bar and navigation bar
        getWindow().addFlags(67108864);
        getWindow().addFlags(134217728);
        setContentView(R.layout.login_activity);
        // Preferences must be loaded before the server URL, because getSignUrl derives conUrl from
        // them.
        this.prefs = getSharedPreferences(prefsName, 0);
        this.conUrl = org.melrodex.pdfdroid.analysis.AppUtils.getSignUrl(this.prefs);
        instance = this;
        this.accountInput = (EditText) findViewById(R.id.login_account);
        this.passwordInput = (EditText) findViewById(R.id.login_password);
        this.accountDeleteImg = (ImageView) findViewById(R.id.account_delete_img);
        this.passwordDeleteImg = (ImageView) findViewById(R.id.password_delete_img);
        this.serverSetLayout = (LinearLayout) findViewById(R.id.set_server_img);
        this.localFileLayout = (LinearLayout) findViewById(R.id.local_file_img);
        this.loginButton = (Button) findViewById(R.id.login_btn);
        this.registerText = (TextView) findViewById(R.id.regist_tv);
        this.forgetPasswordText = (TextView) findViewById(R.id.forget_password_tv);
        this.loginParent = (LinearLayout) findViewById(R.id.login_lin_parent);
        // Tapping the background container hides the soft keyboard (see onClick).
        this.loginParent.setOnClickListener(this);
        this.accountInput.addTextChangedListener(new UserNameWatcher(this));
        this.passwordInput.addTextChangedListener(new PasswordWatcher(this));
        this.loginButton.setOnClickListener(this);
        this.accountDeleteImg.setOnClickListener(this);
        this.passwordDeleteImg.setOnClickListener(this);
        this.serverSetLayout.setOnClickListener(this);
        this.localFileLayout.setOnClickListener(this);
        this.registerText.setOnClickListener(this);
        this.forgetPasswordText.setOnClickListener(this);
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // The update helper, preferences and server URL are rebuilt on every resume. Values
        // changed while another screen was on top are therefore picked up when the user comes
        // back.
        this.toolHelper = new org.melrodex.userTool.activity.UpdateManager(this);
        this.prefs = getSharedPreferences(prefsName, 0);
        this.conUrl = org.melrodex.pdfdroid.analysis.AppUtils.getSignUrl(this.prefs);
        // Restores the remembered account name but always clears the password, so a stale password
        // never stays in the field across a resume.
        if (this.prefs != null) {
            this.accountInput.setText(this.prefs.getString("uname", ""));
            this.passwordInput.setText("");
        }
        // The update check runs on a background thread. If reading or parsing the version throws,
        // no check starts and fillSavedPassword runs directly on this thread instead.
        if (this.checkUpdate.booleanValue()) {
            try {
                this.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                this.versionNumber = Double.parseDouble(this.appVersion);
                new Thread(new CheckUpdateRunnable(this)).start();
            } catch (Exception e) {
                fillSavedPassword();
            }
        }
    }

    // Reads the whole response body of a GET request; returns what was read so far on failure
    private String httpGet(String urlPath) {
        String result = "";
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // A malformed URL is caught and logged below, leaving the result as the empty string.
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            // Only the read timeout is set; connecting uses the connection's default timeout.
            conn.setReadTimeout(5000);
            // A non-200 status posts code 12, but the method still goes on to read. For an error
            // status, getInputStream throws IOException, which is caught below, so the result
            // stays empty.
            if (conn.getResponseCode() != 200) {
                Message msg = this.handler.obtainMessage();
                msg.what = 12;
                this.handler.sendMessage(msg);
            }
            is = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Each line gets a trailing newline, so a one-line body "1" is returned as "1\n".
                result = String.valueOf(result) + line + "\n";
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Static entry point that lets other classes in the package mark this activity as logged in.
     */
    static void markLoggedIn(LoginActivity activity) {
        activity.isLogin = true;
    }

    /**
     * Exposes the private httpGet to other classes in the package.
     */
    static String requestUrl(LoginActivity activity, String urlPath) {
        return activity.httpGet(urlPath);
    }

    /**
     * Either logs in automatically with the stored password or clears the field. gestureFlag
     * defaults to 1 when it was never saved, so without a stored 0 no automatic login happens.
     */
    final void fillSavedPassword() {
        this.gestureFlag = this.prefs.getInt("gestureFlag", 1);
        if (this.gestureFlag == 0) {
            this.passwordInput.setText(this.prefs.getString("upassword", ""));
            // attemptLogin reads the field that was just filled, so this call must come after
            // setText.
            attemptLogin();
            return;
        }
        this.passwordInput.setText("");
    }

    /**
     * Checks the account before the password, so when both are empty only the account hint is
     * shown. Both values are trimmed first, so input made only of spaces counts as empty.
     */
    private void attemptLogin() {
        this.loginName = this.accountInput.getText().toString().trim();
        String loginPass = this.passwordInput.getText().toString().trim();
        // This local flag shadows the isLogin field, which this method leaves unchanged.
        boolean isLogin = true;
        if (org.melrodex.pdfdroid.analysis.AppUtils.isEmpty(this.loginName)) {
            HintMessage.presentation(this, getString(R.string.unameregister));
            isLogin = false;
        } else if (org.melrodex.pdfdroid.analysis.AppUtils.isEmpty(loginPass)) {
            HintMessage.presentation(this, getString(R.string.upasswordregister));
            isLogin = false;
        }
        if (isLogin) {
            // The name, the password and the "cbrp" flag are saved before the request is sent, so
            // they are stored even if the login later fails.
            this.prefs.edit().putString("uname", this.loginName).commit();
            this.prefs.edit().putString("upassword", loginPass).putBoolean("cbrp", true).commit();
            // The progress dialog cannot be cancelled, so it stays up until other code dismisses
            // it.
            this.progressDialog = ProgressDialog.show(this, getString(R.string.user_login), getString(R.string.wait), true, false);
            this.progressDialog.setCancelable(false);
            String uuid = org.melrodex.pdfdroid.analysis.AppUtils.getDeviceUuid(this);
            // The device UUID travels with the credentials to the LoginRunnable thread.
            new Thread(new LoginRunnable(this, this.loginName, loginPass, uuid)).start();
        }
    }

    // Passes the login response to the handler and keeps the returned user data
    static void handleLoginResult(LoginActivity activity, String result) {
        Message msg = activity.handler.obtainMessage();
        // Plain status strings map straight to handler codes: "1" to 9, "4" to 24 and "TIMEOUT" to
        // 5. Any other non-null result is parsed by parseUserInfo and sent as code 19, and a null
        // result sends nothing.
        if ("1".equals(result)) {
            msg.what = 9;
            activity.handler.sendMessage(msg);
        } else if ("4".equals(result)) {
            msg.what = 24;
            activity.handler.sendMessage(msg);
        } else if ("TIMEOUT".equals(result)) {
            msg.what = 5;
            activity.handler.sendMessage(msg);
        } else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
            Message resultMsg = activity.handler.obtainMessage();
            org.melrodex.pdfdroid.model.ExtendedRecord info = org.melrodex.pdfdroid.analysis.ContractXmlParser.parseUserInfo(result);
            String flag = info.getError();
            String isCert = info.getIsCert();
            String isDevice = info.getIsDevice();
            resultMsg.what = 19;
            Bundle bundle = new Bundle();
            // The receiver has to read the error flag under the key "falg", spelled exactly that
            // way.
            bundle.putString("falg", flag);
            bundle.putString("isCert", isCert);
            bundle.putString("isDevice", isDevice);
            // User fields are copied only when isSuccessResponse accepts the flag. Otherwise the
            // bundle carries just the flag, isCert and isDevice, and the activity fields keep
            // their earlier values.
            if (org.melrodex.pdfdroid.analysis.AppUtils.isSuccessResponse(flag)) {
                // The user id goes into the bundle only; the userId field is not assigned here.
                bundle.putString("userId", info.getUserId());
                activity.docSignMode = info.getDocSign();
                activity.newDoc = info.getNewDoc();
                activity.signDoc = info.getSignDoc();
                activity.downDoc = info.getDownDoc();
                activity.flowDoc = info.getDocFlow();
                activity.contractSignMode = info.getContSign();
                activity.newContract = info.getNewCont();
                activity.signContract = info.getSignCont();
                activity.downContract = info.getDownCont();
                activity.flowContract = info.getFlowCont();
                activity.accessorySignMode = info.getHtfjSign();
                activity.newAccessory = info.getFjNew();
                activity.signAccessory = info.getFjSign();
                activity.downAccessory = info.getFjDown();
                activity.flowAccessory = info.getFjFlow();
                activity.account = info.getAccount();
                activity.realName = info.getUserName();
                activity.email = info.getEmail();
                activity.phoneNum = info.getPhoneNum();
                // Contact details and the auth result are cached per account by putting the
                // account in front of the key. For example, account "u01" stores "u01email", and a
                // null account gives "nullemail".
                org.melrodex.avatar.PrefsCache.getInstance(activity)
                        .putString(String.valueOf(activity.account) + "email", activity.email);
                org.melrodex.avatar.PrefsCache.getInstance(activity)
                        .putString(String.valueOf(activity.account) + "phoneNum", activity.phoneNum);
                org.melrodex.avatar.PrefsCache.getInstance(activity)
                        .putString(String.valueOf(activity.account) + "autherResult", info.getAuthResult());
                activity.orgName = info.getOrgName();
                activity.orgId = info.getOrgId();
                activity.orgState = info.getOrgState();
                activity.memberState = info.getMemberState();
                activity.shortName = info.getShortName();
                activity.adminPower = info.getAdminPower();
                // adminPower is normalised to an empty string, so the "adminPower" extra in
                // openMainFunction is never null.
                if (activity.adminPower == null) {
                    activity.adminPower = "";
                }
                activity.tel = info.getTel();
                activity.address = info.getAddress();
                activity.certificate = info.getHeadImgData();
                // The head-image data is stored under the bare account name, without a suffix.
                org.melrodex.avatar.PrefsCache.getInstance(activity).storeString(activity.account, activity.certificate);
                activity.userType = info.getUserType();
            }
            resultMsg.setData(bundle);
            activity.handler.sendMessage(resultMsg);
        }
    }

    /**
     * Forwards the login name, session state, server URL and every field that handleLoginResult
     * copied as extras to MainFunction. Any field never filled, for example after a failed login,
     * is sent as null.
     */
    protected final void openMainFunction() {
        Intent intent = new Intent(this, MainFunction.class);
        intent.putExtra("loginname", this.loginName);
        intent.putExtra("userId", this.userId);
        intent.putExtra("isLogin", this.isLogin);
        intent.putExtra("conUrl", this.conUrl);
        intent.putExtra("isRememberUserName", this.rememberSettings.isEnabled());
        intent.putExtra("isRememberUserPwd", this.rememberSettings.isVisible());
        intent.putExtra("account", this.account);
        intent.putExtra("realName", this.realName);
        intent.putExtra("email", this.email);
        intent.putExtra("phoneNum", this.phoneNum);
        intent.putExtra("orgname", this.orgName);
        intent.putExtra("shortname", this.shortName);
        intent.putExtra("tel", this.tel);
        intent.putExtra("address", this.address);
        intent.putExtra("orgState", this.orgState);
        intent.putExtra("menberState", this.memberState);
        intent.putExtra("adminPower", this.adminPower);
        intent.putExtra("orgid", this.orgId);
        intent.putExtra("userType", this.userType);
        intent.putExtra("docsignMode", this.docSignMode);
        intent.putExtra("newdoc", this.newDoc);
        intent.putExtra("signdoc", this.signDoc);
        intent.putExtra("downdoc", this.downDoc);
        intent.putExtra("flowdoc", this.flowDoc);
        intent.putExtra("contractsignMode", this.contractSignMode);
        intent.putExtra("newcontract", this.newContract);
        intent.putExtra("signcontract", this.signContract);
        intent.putExtra("downcontract", this.downContract);
        intent.putExtra("flowcontract", this.flowContract);
        intent.putExtra("accessorysignMode", this.accessorySignMode);
        intent.putExtra("newaccessory", this.newAccessory);
        intent.putExtra("signaccessory", this.signAccessory);
        intent.putExtra("downaccessory", this.downAccessory);
        intent.putExtra("flowaccessory", this.flowAccessory);
        startActivity(intent);
    }

    /**
     * Builds the dialog on this activity but reads its texts from the given context. OK goes to
     * OpenToolClickListener and Cancel to DismissClickListener.
     */
    public final void showUpdateDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(context.getString(R.string.updata_App));
        builder.setTitle(context.getString(R.string.tip));
        builder.setPositiveButton(context.getString(R.string.ok), new OpenToolClickListener(this));
        builder.setNegativeButton(context.getString(R.string.cancel), new DismissClickListener(this));
        builder.create().show();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back-key press (repeats are ignored), this screen is finished together with
        // any start, gesture or view-flipper screen still reachable through its static instance
        // field. Returning false reports every key as not consumed.
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            finish();
            if (StartViewFlipperActivity.instance != null) {
                StartViewFlipperActivity.instance.finish();
            }
            if (GestureVerifyActivity.instance != null) {
                GestureVerifyActivity.instance.finish();
            }
            if (StartActivity.instance != null) {
                StartActivity.instance.finish();
            }
        }
        return false;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_tv:
                Intent intent3 = new Intent();
                intent3.setClass(this, ForgetPassword.class);
                intent3.putExtra("conUrl", this.conUrl);
                startActivity(intent3);
                return;
            case R.id.local_file_img:
                Boolean jump = Boolean.valueOf(this.prefs.getBoolean("thirdpartyjump", false));
                String filePath = this.prefs.getString("thirdpartyfilePath", "");
                if (!jump.booleanValue() || org.melrodex.pdfdroid.analysis.AppUtils.isEmpty(filePath)) {
                    startActivity(new Intent(this, localPdfListActivity.class));
                    return;
                }
                Intent intent4 = org.melrodex.pdfdroid.analysis.AppUtils.createPdfIntent(Uri.parse("file://" + filePath), this);
                intent4.putExtra("module", "16");
                intent4.putExtra("docId", "");
                intent4.putExtra("loginname", this.loginName);
                intent4.putExtra("userId", this.userId);
                intent4.putExtra("conUrl", this.conUrl);
                startActivity(intent4);
                return;
            case R.id.login_lin_parent:
                InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return;
            case R.id.account_delete_img:
                this.accountInput.setText("");
                return;
            case R.id.password_delete_img:
                this.passwordInput.setText("");
                return;
            case R.id.login_btn:
                attemptLogin();
                return;
            case R.id.regist_tv:
                Intent intent5 = new Intent();
                intent5.setClass(this, HumanRegisterActivity.class);
                startActivity(intent5);
                return;
            case R.id.set_server_img:
                startActivity(new Intent(this, ServiceSetActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only when it still refers to this activity.
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
