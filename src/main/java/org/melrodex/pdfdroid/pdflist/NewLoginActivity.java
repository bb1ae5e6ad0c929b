/*
 * Drives the login screen: it reads the user name and password, stores them in shared preferences,
 * and hands the request to a LoginRequestTask on a background thread. Results come back through
 * handleLoginResult, which turns them into numbered messages for NewLoginHandler on the UI thread.
 * For a parsed user record it fills the profile fields and the static permission fields, which
 * goToMainFunction later copies into the intent for MainFunction. onResume must run before
 * login(), because only onResume looks up the two input fields. With gestureFlag 0, onResume fills
 * in the saved password and logs in at once.
 */
package org.melrodex.pdfdroid.pdflist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetro.azt.asignon.MainFunction;
import com.dratetro.azt.asignon.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.melrodex.avatar.PrefsCache;
import org.melrodex.gestures.GestureVerifyActivity;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.ExtendedRecord;
import org.melrodex.pdfdroid.model.ViewFlags;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.ui.viewer.views.RoundImageView;
import org.melrodex.user.activity.ForgetPassword;
import org.melrodex.userService.activity.ServiceSetActivity;
import org.melrodex.userTool.activity.UpdateManager;

public class NewLoginActivity extends Activity implements View.OnClickListener {
	private final String tag = "NewLoginActivity";
	private EditText userNameInput;
	private EditText passwordInput;
	SharedPreferences preferences = null;
	private Button connectButton;
	private TextView serviceButton;
	private TextView forgetPasswordView;
	private TextView registerButton;
	private TextView localButton;
	/** userlogin status:false */
	boolean isLogin = false;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
	 * other screens can reach the live login screen.
	 */
	public static NewLoginActivity instance = null;

	private static String preferenceName = "preferenceTest";
	public ProgressDialog progressDialog;
	private String userName;
	String userId;
	String status, secret, token, sessionKey, ticket;
	String shortName;
	String account;
	String email;
	String phoneNum;
	String orgName;
	String tel;
	String address;
	String headImg;
	String orgState;
	String memberState;
	String adminPower;
	String orgId;
	String userType;
	/**
	 * These permission values are static, so they keep the last parsed record across instances
	 * until a later successful parse replaces them.
	 */
	static String docSignMode = null;
	static String newDoc = null;
	static String signDoc = null;
	static String downDoc = null;
	static String flowDoc = null;
	static String contractSignMode = null;
	static String newContract = null;
	static String signContract = null;
	static String downContract = null;
	static String flowContract = null;
	static String accessorySignMode = null;
	static String newAccessory = null;
	static String signAccessory = null;
	static String downAccessory = null;
	static String flowAccessory = null;
	/** Remember Username and password */
	ViewFlags rememberSettings = new ViewFlags();
	/** 判断是否是第一次使用app */
	boolean firstLaunch = false;
	private RoundImageView loginPicture;

	private static String emptyText = "";
	private RelativeLayout userLayout;
	private final String statusTwo = "2";
	/**
	 * Holds the same value as statusTwo; only statusTwo is read in the code shown, as the default
	 * serviceStatus sent to ServiceSetActivity.
	 */
	private final String statusOne = "2";
	private final String statusThree = "3";
	private final String statusFour = "4";
	/**
	 * Counts presses of the connect button, including presses that fail the empty-field check in
	 * login().
	 */
	private int clickCount = 0;// click connButton
	private String serviceStatus = statusTwo;
	UpdateManager toolHelper;
	public String versionName;
	Double versionNumber;
	int unusedCount;
	/**
	 * Reloaded from preferences in each onResume with a default of 1, so a missing key means
	 * gestures are in use and there is no auto-login.
	 */
	int gestureFlag = 1;// 默认为1，使用手势；0,不用手势。
	String serverUrl;

	/**
	 * refresh UI using Handle
	 */
	Handler handler = new NewLoginHandler(this);

	/** 用户登录 */
	void login() {
		// Both inputs are trimmed, so a password typed with leading or trailing spaces is stored
		// and sent without them.
		userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		boolean isValid = true;
		if (AppUtils.isEmpty(userName)) {
			isValid = false;
			HintMessage.presentation(this,
					getString(R.string.unameregister));
		} else if (AppUtils.isEmpty(password)) {
			isValid = false;
			HintMessage.presentation(this,
					getString(R.string.upasswordregister));
		}

		// Only the first empty field is reported: a blank name hides a blank password until the
		// name is filled in.
		if (!isValid) {
			return;
		}
		// The credentials are stored before the request runs, so they are kept even if the login
		// later fails; onResume reads "upassword" back for the no-gesture auto-login.
		preferences.edit().putString("uname", userName).commit();
		preferences.edit().putString("upassword", password).commit();
		progressDialog = ProgressDialog
				.show(NewLoginActivity.this,
						getString(R.string.user_login),
						getString(R.string.wait),
						true, false);
		// The dialog is created non-cancelable and then made cancelable, so the user can dismiss
		// it with back while the request thread keeps running.
		progressDialog.setCancelable(true);
		String deviceToken = AppUtils.getDeviceUuid(this);
		// The network call runs on a worker thread, and LoginRequestTask reports back through
		// handleLoginResult.
		new Thread(new LoginRequestTask(this, userName, password, deviceToken)).start();
	}

	/** parse the login response and notify the handler */
	void handleLoginResult(String result) {
		Message msg = handler.obtainMessage();
		// Fixed reply strings map to handler codes: "1" to 9, "4" to 24, "TIMEOUT" to 5. Any other
		// non-null reply is parsed as user data and sent as 19. A null result sends nothing, so
		// the progress dialog is not closed from here.
		if ("1".equals(result)) {
			msg.what = 9;
			handler.sendMessage(msg);
		} else if ("4".equals(result)) {
			msg.what = 24;
			handler.sendMessage(msg);
		} else if ("TIMEOUT".equals(result)) {
			msg.what = 5;
			handler.sendMessage(msg);
		} else if (result != null && !"1".equals(result)
				&& !"4".equals(result) && !"TIMEOUT".equals(result)) {
			Message resultMsg = handler.obtainMessage();
			ExtendedRecord record = ContractXmlParser.parseUserInfo(result);
			String flag = record.getError();
			String isCert = record.getIsCert();
			String isDevice = record.getIsDevice();
			resultMsg.what = 19;
			Bundle b = new Bundle();
			// The error flag goes under the key "falg", which the handler must read by that same
			// spelling.
			b.putString("falg", flag);
			b.putString("isCert", isCert);
			b.putString("isDevice", isDevice);
			// Profile and permission fields are filled only when the parsed error flag is
			// non-empty; otherwise the handler still gets code 19 with just the flag and the
			// isCert and isDevice values.
			if (!AppUtils.isEmpty(flag)) {
				b.putString("userId", record.getUserId());
				docSignMode = record.getDocSign();
				newDoc = record.getNewDoc();
				signDoc = record.getSignDoc();
				downDoc = record.getDownDoc();
				flowDoc = record.getDocFlow();
				contractSignMode = record.getContSign();
				newContract = record.getNewCont();
				signContract = record.getSignCont();
				downContract = record.getDownCont();
				flowContract = record.getFlowCont();
				accessorySignMode = record.getHtfjSign();
				newAccessory = record.getFjNew();
				signAccessory = record.getFjSign();
				downAccessory = record.getFjDown();
				flowAccessory = record.getFjFlow();
				account = record.getAccount();
				email = record.getEmail();
				phoneNum = record.getPhoneNum();
				// Email and phone are cached under keys that start with the account name, so
				// several accounts on one device keep separate values.
				PrefsCache.getInstance(this).putString(account + "email", email);
				PrefsCache.getInstance(this).putString(account + "phoneNum",
						phoneNum);
				orgName = record.getOrgName();
				orgId = record.getOrgId();
				orgState = record.getOrgState();
				memberState = record.getMemberState();
				shortName = record.getShortName();
				adminPower = record.getAdminPower();
				// A missing admin power becomes an empty string so that the value passed on in the
				// intent is never null.
				if (adminPower == null) {
					adminPower = "";
				}
				tel = record.getTel();
				address = record.getAddress();
				headImg = record.getHeadImgData();
				userType = record.getUserType();
			}
			resultMsg.setData(b);
			handler.sendMessage(resultMsg);
		}
	}

	/**
	 * Does a plain GET and returns the body with each line ended by "\n", so a one-line reply "1"
	 * comes back as "1\n". If opening or reading fails, the exception is printed and the text read
	 * so far is returned.
	 */
	String result1(String requestUrl) {
		String returnLine = "";
		HttpURLConnection urlConnection = null;
		InputStream inPutStream = null;
		try {
			URL url = new URL(requestUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("GET");
			// Only the read is time-limited, to 5000 ms; the connect step keeps the platform
			// default.
			urlConnection.setReadTimeout(5000);
			// establishing connection and reading response from server

			if (urlConnection.getResponseCode() != 200) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "网络异常！",
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			// get connection responce stream
			inPutStream = urlConnection.getInputStream();

			InputStreamReader inputStreamReader = new InputStreamReader(
					inPutStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);

			String inputLine = "";

			returnLine = "";
			// read data from the responce stream
			while ((inputLine = bufferedReader.readLine()) != null) {
				returnLine += inputLine + "\n";
			}
		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			// The stream and the connection are released in finally, so this also happens when
			// reading failed part way.
			try {
				// closing inputstream & urlconnection
				if (inPutStream != null) {
					inPutStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (urlConnection != null) {
				urlConnection.disconnect();
			}

		}

		return returnLine;
	}

	/** Opens the main screen with the user's data */
	protected final void goToMainFunction() {
		// The remember flags come from rememberSettings: isEnabled for the user name and isVisible
		// for the password. The permission extras come from the static fields set by the last
		// parsed record.
		Intent intent = new Intent(NewLoginActivity.this,
				MainFunction.class);
		intent.putExtra("loginname", userName);
		intent.putExtra("userId", userId);
		intent.putExtra("isLogin", isLogin);
		intent.putExtra("conUrl", serverUrl);
		intent.putExtra("isRememberUserName",
				rememberSettings.isEnabled());
		intent.putExtra("isRememberUserPwd",
				rememberSettings.isVisible());
		intent.putExtra("account", account);
		intent.putExtra("email", email);
		intent.putExtra("phoneNum", phoneNum);
		intent.putExtra("orgname", orgName);
		intent.putExtra("shortname", shortName);
		intent.putExtra("tel", tel);
		intent.putExtra("address", address);
		intent.putExtra("headImg", headImg);
		intent.putExtra("orgState", orgState);
		intent.putExtra("menberState", memberState);
		intent.putExtra("adminPower", adminPower);
		intent.putExtra("orgid", orgId);
		intent.putExtra("userType", userType);
		intent.putExtra("docsignMode", docSignMode);
		intent.putExtra("newdoc", newDoc);
		intent.putExtra("signdoc", signDoc);
		intent.putExtra("downdoc", downDoc);
		intent.putExtra("flowdoc", flowDoc);
		intent.putExtra("contractsignMode", contractSignMode);
		intent.putExtra("newcontract", newContract);
		intent.putExtra("signcontract", signContract);
		intent.putExtra("downcontract", downContract);
		intent.putExtra("flowcontract", flowContract);
		intent.putExtra("accessorysignMode", accessorySignMode);
		intent.putExtra("newaccessory", newAccessory);
		intent.putExtra("signaccessory", signAccessory);
		intent.putExtra("downaccessory", downAccessory);
		intent.putExtra("flowaccessory", flowAccessory);
		startActivity(intent);
	}

	/** 判断软件版本问题 */
	public final void showUpdateDialog(final Context context) {

		// 展示提示框
		AlertDialog.Builder builder = new AlertDialog.Builder(NewLoginActivity.this);
		// Text comes from the given context, but the dialog is built on this activity, so it needs
		// a live window here. Confirm opens OpenManageToolListener; cancel uses NoOpClickListener.
		builder.setMessage(context.getString(R.string.updata_App));
		builder.setTitle(context.getString(R.string.tip));
		builder.setPositiveButton(context.getString(R.string.ok),
				new OpenManageToolListener(this));
		builder.setNegativeButton(context.getString(R.string.cancel),
				new NoOpClickListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		// clickCount goes up after login() returns, whether or not the input passed the checks.
		case R.id.connButtonS:
			/* 连接服务器 */
			login();

			clickCount++;
			break;
		case R.id.serviceButton:
			/* 跳转服务设置页面 */
			intent = new Intent(NewLoginActivity.this,
					ServiceSetActivity.class);
			intent.putExtra("status", serviceStatus);
			startActivity(intent);
			break;
		case R.id.forget_password:
			intent = new Intent();
			intent.setClass(NewLoginActivity.this,
					ForgetPassword.class);
			intent.putExtra("conUrl", serverUrl);
			startActivity(intent);
			break;
		case R.id.register:
			intent = new Intent();
			intent.setClass(NewLoginActivity.this,
					HumanRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.localButton:
			Boolean thirdpartyjump = preferences.getBoolean(
					"thirdpartyjump", false);
			String thirdpartyfilePath = preferences.getString(
					"thirdpartyfilePath", "");

			// When preferences mark a pending third-party file, the local button opens that file
			// directly in the PDF intent with module "16" and an empty docId. Otherwise it opens
			// the local PDF list.
			if (thirdpartyjump && !AppUtils.isEmpty(thirdpartyfilePath)) {
				Intent ainintent = AppUtils.createPdfIntent(
						Uri.parse("file://" + thirdpartyfilePath),
						NewLoginActivity.this);
				ainintent.putExtra("module", "16");
				ainintent.putExtra("docId", "");
				ainintent.putExtra("loginname", userName);
				ainintent.putExtra("userId", userId);
				ainintent.putExtra("conUrl", serverUrl);
				startActivity(ainintent);
			} else {
				Intent it = new Intent(NewLoginActivity.this,
						localPdfListActivity.class);
				startActivity(it);
			}

			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yqtlogin);
		toolHelper = new UpdateManager(this);
		instance = this;
		preferences = getSharedPreferences(preferenceName,
				MODE_PRIVATE);

		// The server URL is read here and again in onResume, so changes made in ServiceSetActivity
		// take effect when the user returns.
		serverUrl = AppUtils.getSignUrl(preferences);
		// judge the init to use system first time
		firstLaunch = preferences.getBoolean("isFirstIn", true);

		userLayout = (RelativeLayout) findViewById(R.id.rl_user);
		Animation loginAnim = AnimationUtils.loadAnimation(this, R.anim.login_anim);
		loginAnim.setFillAfter(true);
		// setFillAfter keeps the user panel where the animation ends instead of snapping back.
		userLayout.startAnimation(loginAnim);
		loginPicture = (RoundImageView) findViewById(R.id.login_picture);
		Intent it = getIntent();
		// create connButton
		connectButton = (Button) findViewById(R.id.connButtonS);
		connectButton.setOnClickListener(this);
		//create serviceButton
		serviceButton = (TextView) findViewById(R.id.serviceButton);
		serviceButton.setOnClickListener(this);
		serviceButton.setText(R.string.servert_set);
		//create loaclButton
		localButton = (TextView) findViewById(R.id.localButton);
		localButton.setOnClickListener(this);
		localButton.setText(R.string.localbrowse);
		registerButton = (TextView) findViewById(R.id.register);
		registerButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerButton.setOnClickListener(this);
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		forgetPasswordView.setOnClickListener(this);
		try {
			versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			// The version name must parse as a number. If it does not, the exception is caught and
			// the update check thread is never started.
			versionNumber = Double.parseDouble(versionName);
			new Thread(new UpdateCheckTask(this)).start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the screen, and it also closes the gesture check screen
		// if one is open. Returning false lets the system handle the key as well.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			this.finish();
			if (null != GestureVerifyActivity.instance) {
				GestureVerifyActivity.instance.finish();
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// preferences is set in onCreate, so this check only skips work if onCreate has not run.
		if (null != preferences) {
			serverUrl = AppUtils.getSignUrl(preferences);
			gestureFlag = preferences.getInt("gestureFlag", 1);
			userNameInput = (EditText) findViewById(R.id.newUserEditText);
			userName = preferences.getString("uname", "");
			// The avatar cached for a saved user name is shown, or the default icon if none is
			// cached. With no saved name the picture keeps whatever it showed before.
			if (!AppUtils.isEmpty(userName)) {
				Drawable loadImage = PrefsCache
						.getInstance(NewLoginActivity.this).loadImage(
								userName);
				if (loadImage != null) {
					loginPicture.setImageDrawable(loadImage);
				} else {
					loginPicture.setImageResource(R.drawable.azticon);
				}

			}
			userNameInput.setText(userName);
			passwordInput = (EditText) findViewById(R.id.newUserpasswordEditText);
			// With gestures off, the stored password is filled in and login starts at once on each
			// resume. With gestures on, the password field is cleared.
			if (gestureFlag == 0) {
				passwordInput.setText(preferences.getString(
						"upassword", ""));
				login();
			} else {
				passwordInput.setText("");
			}

		}

	}

	@Override
	protected void onDestroy() {
		// Comparing first keeps a newer instance's reference in place if an older activity is
		// destroyed after it.
		if (instance == this) instance = null;
		super.onDestroy();
	}
}
