/*
 * Runs login and certificate or device management against a remote signing server. onCreate
 * derives a text scale from the screen width, reads the server URL from preferences, and chooses
 * one of four layouts from the "registerOrUpdata" intent extra; menu items and showView switch
 * between the same layouts later. Button listeners, each built with this activity, call
 * startOperation or startLogin, which show a ProgressDialog and start a background runnable.
 * handleResponse and handleCertList turn server reply text into numbered Messages for handler, and
 * a successful login fills static permission fields that openMainFunction forwards.
 * systemInnerOrOuter decides whether back and cancel ask to exit or hand the login result back to
 * the caller through setResult.
 */
package org.melrodex.pdfdroid.pdflist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.melrodex.pdfdroid.activity.MainFunctionActivity;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.ExtendedRecord;
import org.melrodex.pdfdroid.model.FileInfo;
import org.melrodex.pdfdroid.model.ImageData;
import org.melrodex.pdfdroid.model.NamedList;

import com.dratetro.azt.asignon.R;

public class LoginActivity extends Activity{
	

	/**
	 * Set to true only by setLoggedIn. openMainFunction forwards it as the "isLogin" extra.
	 */
	boolean isLogin = false;
	String userId = null;
	String loginName;
	//连接地址
	String connUrl;
	///////////////////////////////////////////////////////////
	//功能权限
	static String docSignMode =null;
	/**
	 * Filled only by handleResponse, for a type 5 reply whose falg is "0", and read by
	 * openMainFunction. Being static, these keep the last successful login's values across
	 * instances of this activity, and a failed login leaves them unchanged.
	 */
	static String newDoc = null;
	static String signDoc = null;
	static String downDoc = null;
	static String flowDoc = null;
	
	static String contractSignMode =null;
	static String newContract = null;
	static String signContract = null;
	static String downContract = null;
	static String flowContract = null;
	
	static String accessorySignMode =null;
	static String newAccessory = null;
	static String signAccessory = null;
	static String downAccessory = null;
	static String flowAccessory = null;
	///////////////////////////////////////////////////////////
	private static String cachedValue = null;
	/**
	 * Name of the private preferences file. Keys read or written here are uname, upassword, cbrp,
	 * OrgCoding, OrgCodVlues and certPath.
	 */
	static String PREFERENCE_NAME = "preferenceTest";
	EditText unameEditText;
	EditText upasswordEditText;
	EditText registerNameEditText;
	
	EditText certPasswordEditText;
	/** 用户名数据缓存 */
	String savedUserName;
	/** 密码数据缓存 */
	String savedPassword;
	String loginAccount;
	String[]  orgCodeValues;
	String certPassword;

	
	/**
	 * Entries for the certificate type spinner. showRegisterCertView selects index 0, the first
	 * entry, so no type is picked until the user changes it.
	 */
	private static String[] certTypes = {"证书类型","机构证书","个人证书" };

	/**
	 * Screen width divided by 320, raised to at least 2 in onCreate; text sizes scale from it. For
	 * example, a 720 px width gives 2.25, so titles get (2.25 + 1) * 8 = 26.
	 */
	float density;

	private Button userOrgButton;
	private Button connButtonS;
	private Button cancelButton;
	private CheckBox rememberCheckBox;
	private EditText certPathEditText;
	TextView titleTextView;
	TextView userTextView;
	TextView userOrgTextView;
	boolean isBusy = false;
	SharedPreferences prefs = null;

	String signUser;
	String pendingOrg = null;

	private HttpResponse httpResponse = null;
	private final int retryLimit = 10;
	Thread loginThread = null;
	Thread registerThread = null;
	private final String[] mainMenuItems = {"设置ip和port","用户绑定","证书管理","设备解锁","退出菜单"};
	private final String[] registerMenuItems = {"设置ip和port","证书下载","用户注册","证书更新","退出菜单"};
	private final String[] certMenuItems = {"证书下载","证书注册","证书更新","证书导入","证书导出","修改证书密码","证书注销","返回"};
	  String orgCode = "";
	  /**
	   * Operation codes shared by the "registerOrUpdata" extra, showView and the menu.
	   * startOperation compares against the same values as literals "2" to "6".
	   */
	  private final String certListOp="6";
	  private final String registerCertOp="2";
	  private final String updateCertOp="3";
	  private final String lockOp="4";
	  private final String bindOp="5";
	  String selectedCert ="";
	  ArrayList certNames = null; 
	  /**
	   * "1" makes back ask to exit and labels the cancel button with R.string.cancel. "2" makes
	   * back return a result to the caller and uses R.string.cancel1. onCreate resets it to "1"
	   * when the extra is missing or empty.
	   */
	  String systemInnerOrOuter="1";

	  int selectedOrgIndex = 0;
	/**
	 * These listener classes receive this activity and call back into its package-private methods.
	 */
	View.OnClickListener certListListener = new CertListClickListener(this);

	View.OnClickListener loginListener = new BrowserOpenListener(this);
	View.OnClickListener orgListener = new LoginButtonListener(this);
	
	/**
	 * Attached to the login button in showLoginView. cancelButtonListener goes on the second
	 * button of the same layout.
	 */
	View.OnClickListener loginButtonListener = new RegisterClickListener(this);
	View.OnClickListener cancelButtonListener = new DefaultLoginClickListener(this);
	View.OnClickListener orgDialogListener = new EmptyViewClickListener(this);

	/**
	 * Receives the numbered messages built by handleResponse and handleCertList.
	 */
	Handler handler = new LoginHandler(this);
	  
	  ArrayList certList;
	/**
	 * 处理证书列表响应数据
	 */
	final void handleCertList(String originalContent){
	
		// Builds the name array only when falg is "1", filling one pfx name per FileInfo; for
		// example, two items give a two-element array. For any other falg, certNameList stays
		// null, but message 21 is still sent, so the receiver must handle a null array.
		Message msg = handler.obtainMessage();
		Bundle bd = new Bundle();
		NamedList nl =ContractXmlParser.parseCertificateList(originalContent);
		String falg = nl.getError();
		String[] certNameList =null;
		if("1".equals(falg)){
		certNames = new ArrayList();
		certNames =  nl.getItems();
		certNameList= new String[certNames.size()];
		if(certNames.size()>0){
			for(int i=0; i < certNames.size(); i++){
				FileInfo fi =  (FileInfo) certNames.get(i);
				String in = fi.getPfxName();
				certNameList[i] =   in;
			}
		}
	  
		}
		// Message 21 carries both falg and the possibly null name list.
		msg.what = 21;
		bd.putString("falg", falg);
		bd.putStringArray("certNameList", certNameList);
		msg.setData(bd);
		handler.sendMessage(msg);
	}	
	private String pendingCertPath=null;

	/**
	 * 处理服务器返回数据，按请求类型发送对应消息
	 */
	final void handleResponse(String result, String status, int type, byte[] pfxData, String certPassword) {
		Message msg = handler.obtainMessage();
		// The codes "1", "4" and "TIMEOUT" map to messages 9, 24 and 5 whatever the request type.
		// A null result sends no message at all.
		if ("1".equals(result)) {
			msg.what = 9;
			handler.sendMessage(msg);
		} else if ("4".equals(result)) {
			msg.what = 24;
			handler.sendMessage(msg);
		} else if ("TIMEOUT".equals(result)) {
			msg.what = 5;
			handler.sendMessage(msg);
		} else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			if (type == 1) {
				//证书下载
				Message certMsg = handler.obtainMessage();
				ImageData certInfo = ContractXmlParser.parsePfxFile(result);
				String falg = certInfo.getError();
				String pfxDataBase64 = certInfo.getPfxText();
				// The saved file name is the returned pfx name plus ".pfx". For example, "abc"
				// becomes "abc.pfx", and it is sent with the Base64 text as message 20.
				String pdfFileName = certInfo.getPfxName().concat(".pfx");
				Bundle bd = new Bundle();
				certMsg.what = 20;
				bd.putString("falg", falg);
				bd.putString("pdffilename", pdfFileName);
				bd.putString("pfxDataBase64", pfxDataBase64);
				certMsg.setData(bd);
				handler.sendMessage(certMsg);
			} else if (type == 2) {
				//证书列表
				handleCertList(result);
			} else if (type == 3) {
				// Message 16 carries the parsed remark message together with the status argument,
				// passed through unchanged.
				Message registerMsg = handler.obtainMessage();
				String falg = ContractXmlParser.parseRemarks(result).getMessage();
				registerMsg.what = 16;
				Bundle bd = new Bundle();
				bd.putString("falg", falg);
				bd.putString("status", status);
				registerMsg.setData(bd);
				handler.sendMessage(registerMsg);
			} else if (type == 4) {
				// Message 15 carries only the parsed remark message.
				String falg = ContractXmlParser.parseRemarks(result).getMessage();
				Message unlockMsg = handler.obtainMessage();
				unlockMsg.what = 15;
				Bundle bd = new Bundle();
				bd.putString("falg", falg);
				unlockMsg.setData(bd);
				handler.sendMessage(unlockMsg);
			} else if (type == 5) {
				//登录，成功时保存功能权限
				Message loginMsg = handler.obtainMessage();
				ExtendedRecord loginResult = ContractXmlParser.parseUserPermissions(result);
				String falg = loginResult.getError();
				loginMsg.what = 19;
				if ("0".equals(falg)) {
					docSignMode = loginResult.getDocSign();
					newDoc = loginResult.getNewDoc();
					signDoc = loginResult.getSignDoc();
					downDoc = loginResult.getDownDoc();
					flowDoc = loginResult.getDocFlow();
					contractSignMode = loginResult.getContSign();
					newContract = loginResult.getNewCont();
					signContract = loginResult.getSignCont();
					downContract = loginResult.getDownCont();
					flowContract = loginResult.getFlowCont();
					accessorySignMode = loginResult.getHtfjSign();
					newAccessory = loginResult.getFjNew();
					signAccessory = loginResult.getFjSign();
					downAccessory = loginResult.getFjDown();
					flowAccessory = loginResult.getFjFlow();
				}
				Bundle bd = new Bundle();
				bd.putString("falg", falg);
				bd.putString("userId", loginResult.getUserId());
				bd.putString("certPassword", certPassword);
				bd.putByteArray("pfxData", pfxData);
				loginMsg.setData(bd);
				handler.sendMessage(loginMsg);
			}
		}
	}

	/**
	 * 按操作类型显示等待框并发起请求
	 */
	final void startOperation(String opType, String loginname, String phone, String idcard,
			String userPassword, String certName, byte[] req, String pfxBase64) {
		// The device id is computed before the switch, so every operation type queries
		// TelephonyManager. Types "1", "6" and "7" each start their own runnable, and "2" to "5"
		// share sendRequest. An unknown type shows no dialog and starts no thread. Each dialog can
		// be cancelled, but cancelling only closes it; the thread keeps running.
		String deviceId = getSessionId();
		if ("1".equals(opType)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.register_user),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			new Thread(new LoginRequestRunnable(this, loginname, userPassword, deviceId, phone, certName)).start();
		} else if ("2".equals(opType)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.register_cert),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			sendRequest(opType, loginname, phone, idcard, deviceId, req, pfxBase64);
		} else if ("3".equals(opType)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.update_cert),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			sendRequest(opType, loginname, phone, idcard, deviceId, req, pfxBase64);
		} else if ("4".equals(opType)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.lock_equipment),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			sendRequest(opType, loginname, phone, idcard, deviceId, req, pfxBase64);
		} else if ("5".equals(opType)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.cert_binding),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			sendRequest(opType, loginname, phone, idcard, deviceId, req, pfxBase64);
		} else if ("6".equals(opType)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.cert_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			new Thread(new CertPasswordLoginRunnable(this, opType, loginname, phone, deviceId)).start();
		} else if ("7".equals(opType)) {
			progressDialog = ProgressDialog.show(this, getString(R.string.cert_down),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			new Thread(new CertFetchRunnable(this, certName)).start();
		}
	}

	/**
	 * 显示登录等待框并启动登录线程
	 */
	final void startLogin(String loginname, String password, byte[] certData, byte[] signData, String certPassword) {
		// The dialog is not cancelable by touch outside (the fifth argument is false) but is
		// cancelable by back. If showing the dialog throws, the exception is only printed and no
		// thread starts.
		try {
			progressDialog = ProgressDialog.show(this, getString(R.string.user_login),
					getString(R.string.wait), true, false);
			progressDialog.setCancelable(true);
			// The thread is kept in loginThread, and the dialog in the shared progressDialog
			// field.
			loginThread = new Thread(new EncryptedLoginRunnable(this, certData, loginname, password, signData, certPassword));
			loginThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void setLoggedIn() {
		isLogin = true;
	}

	/**
	 * 显示登录界面
	 */
	final void showLoginView() {
		// setContentView must run before any findViewById, and initOrgSection needs the org views
		// of this layout.
		setContentView(R.layout.login);
		titleTextView = (TextView) findViewById(R.id.title);

		// The title size is (density + 1) * 8, truncated to an int. For example, density 2 gives
		// 24.
		titleTextView.setTextSize((int) ((density + 1) * 8));
		
		unameEditText = (EditText) findViewById(R.id.unameEditText);
		initOrgSection();
		upasswordEditText = (EditText) findViewById(R.id.upasswordEditText);
		certPasswordEditText  =  (EditText) findViewById(R.id.upasswordlLoginCertEditText);
		certPasswordEditText.setHint(getString(R.string.cert_password));
	
		// 记住
		rememberCheckBox = (CheckBox) findViewById(R.id.cbrp);
		rememberCheckBox.setText(getResources().getString(
				R.string.userOrPassword));
		// Restores the remember flag and prefills the saved user name and password. A missing key
		// gives null, which leaves the field empty.
		prefs = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
		boolean isRemember = prefs.getBoolean("cbrp", false);
		rememberCheckBox.setChecked(isRemember);
		savedUserName = prefs.getString("uname", null);
		unameEditText.setText(savedUserName);
		savedPassword = prefs.getString("upassword", null);
		upasswordEditText.setText(savedPassword);

		rememberCheckBox = (CheckBox) findViewById(R.id.cbrp);
		rememberCheckBox
				.setOnCheckedChangeListener(new RememberCheckListener(this));

		cancelButton = (Button) findViewById(R.id.connButtonZ);

		connButtonS = (Button) findViewById(R.id.connButtonS);
		connButtonS.setText(getString(R.string.login));
		
		String cancle = "";
		// Any value other than "1" or "2" leaves the cancel button with empty text.
		if ("1".equals(systemInnerOrOuter)) {
			cancle = getString(R.string.cancel);
		} else if ("2".equals(systemInnerOrOuter)) {
		
			cancle = getString(R.string.cancel1);
	
		}
		cancelButton.setText(cancle);
		// The button text is density * 8. For example, density 2 gives 16.
		cancelButton.setTextSize((int) (density *  8 ));
		connButtonS.setOnClickListener(loginButtonListener);
		cancelButton.setOnClickListener(cancelButtonListener);
	
	}
	/**
	 * 显示注册用户窗口
	 */
	final void showRegisterOrgView() {
		// Prefills the user name from preferences, or shows a hint when none is saved.
		// Registration is submitted through RegisterUserClickListener.
		setContentView(R.layout.register_org);

		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setTextSize((int) (8 * (1 + density) ));
		
		prefs = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
		String unam = prefs.getString("uname", null);
		registerNameEditText = (EditText) findViewById(R.id.uaccountRegisterUserEditText);
		if (unam == null) {
			registerNameEditText.setHint(getString(R.string.input_user_name));
		} else {
			registerNameEditText.setText(unam);
		}
		initOrgSection();
		prefs.getString("upassword", null);
		EditText phoneEditText = (EditText) findViewById(R.id.phoneRegisterUserEditText);
		phoneEditText.setHint(getString(R.string.input_user_phone));
		// The phone field is made visible only when isTablet reports a diagonal under 6 inches.
		if (!isTablet()) {
			phoneEditText.setVisibility(View.VISIBLE);
		}
		
		
		
		Button registerUserButton = (Button) findViewById(R.id.registerUserButton);
		registerUserButton.setText(getResources().getString(R.string.ok));

		registerUserButton.setOnClickListener(new RegisterUserClickListener(this,phoneEditText));
		((LinearLayout) findViewById(R.id.backButton)).setOnClickListener(new LoginClickListener(this));
	
	}
	/**
	 * 显示注册证书窗口
	 * @param operation
	 */
	final void showRegisterCertView(final String operation) {
		// Shared by register and update. The operation picks the title and is passed to the submit
		// listener.
		setContentView(R.layout.register_cert);
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setTextSize( (int) (8 *  (1 + density)));
		
		// Only codes 2 and 3 set a title; any other code keeps the title from the layout.
		if (registerCertOp.equals(operation))
			titleTextView.setText(getString(R.string.cert_register));
		else if (updateCertOp.equals(operation))
			titleTextView.setText(getString(R.string.cert_update));
		prefs = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
		EditText uname = (EditText) findViewById(R.id.unameregisterCertEditText);
		String unam = prefs.getString("uname", null);
		if (unam == null) {
			uname.setHint(getString(R.string.input_user_name));
		} else {
			uname.setText(unam);
		}
		initOrgSection();
		String upassword = prefs.getString("upassword", null);
		EditText upasswordEditText1 = (EditText) findViewById(R.id.upasswordregisterCertEditText);
		if (upassword == null) {
			upasswordEditText1.setHint(getString(R.string.input_user_password));
		} else {
			upasswordEditText1.setText(upassword);
		}
		// Despite its name, this local is the certificate password EditText, and it shadows the
		// checkbox field of the same name. It is passed on to RegisterCertClickListener.
		EditText rememberCheckBox = (EditText) findViewById(R.id.upasswordRegisterCertEditText);
		rememberCheckBox.setHint(getString(R.string.cert_password));
		Spinner spinner = (Spinner) findViewById(R.id.spinnerRegisterCertSpinner);
		// Cleared each time this view is built, so a type chosen on an earlier visit is not
		// reused.
		orgCode = ""; 
		// onCreate and showView only pass the register or update code here, so on those paths the
		// spinner is always shown and filled.
		if(!lockOp.equals(operation)){
		spinner.setVisibility(View.VISIBLE);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, certTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(0);
		spinner.setOnItemSelectedListener(new CertTypeSelectedListener(this));
		}
		
		// 确定
		Button ok = (Button) findViewById(R.id.registerCertButton);
		ok.setText(getString(R.string.ok));

		ok.setOnClickListener(new RegisterCertClickListener(this,uname,upasswordEditText1,rememberCheckBox,operation));


		// 取消
		Button cancel = (Button) findViewById(R.id.registerBackCertButton);
		cancel.setText(getString(R.string.cancel1));
		cancel.setOnClickListener(new LoginClickListener(LoginActivity.this));

	
	}
	/**
	 * Shared by device unlock (lockOp) and certificate download (certListOp): the title follows
	 * the operation, and LoginSubmitListener receives it to choose the request.
	 */
	private void showDownloadCertView(final String operation) {
		
		setContentView(R.layout.download_cert);
		
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView
				.setTextSize((int) (8 * (density + 1)));
		if (lockOp.equals(operation))
			titleTextView.setText(getString(R.string.equipment_deblock));
		else if(certListOp.equals(operation))
			titleTextView.setText(getString(R.string.cert_down));
		
		EditText editText = (EditText) findViewById(R.id.unameDownloadCertEditText);
		prefs = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
		String unam = prefs.getString("uname", null);
		if (unam == null) {
			editText.setHint(getString(R.string.input_user_name));
		} else {
			editText.setText(unam);
		}
		initOrgSection();
		String upassword = prefs.getString("upassword", null);
		EditText editText1 = (EditText) findViewById(R.id.upasswordDownloadCertEditText);
		if (upassword == null) {
			editText1.setHint(getString(R.string.input_user_password));
		} else {
			editText1.setText(upassword);
		}
		Button ok = (Button) findViewById(R.id.DownloadCertButton);
		ok.setText(getString(R.string.ok));
		
		// The listener reads the user name and password fields when clicked, not at setup time.
		ok.setOnClickListener(new LoginSubmitListener(this, editText, editText1,operation));
		// 取消
		Button cancel = (Button) findViewById(R.id.DownloadBackCertButton);
		cancel.setText(getString(R.string.cancel));
		
		cancel.setOnClickListener(new LoginRefreshListener(this));

	}
	/**
	 * 按操作类型显示对应界面，其他情况显示登录界面
	 * 
	 * @param operation
	 */
	void showView(String operation) {
		// Codes 2 and 3 open the register view, 4 and 6 the download view, and 5 the bind view.
		// "1", and any other code, falls back to the login view. For example, showView("7") shows
		// login.
		if (!"1".equals(operation)) {
			if (registerCertOp.equals(operation) || updateCertOp.equals(operation)) {
				showRegisterCertView(operation);
				return;
			}
			if (lockOp.equals(operation)) {
				//设备解锁界面
				showDownloadCertView(operation);
				return;
			}
			if (bindOp.equals(operation)) {
				//设置绑定界面
				showRegisterOrgView();
				return;
			}
			if (certListOp.equals(operation)) {
				//证书下载界面
				showDownloadCertView(operation);
				return;
			}
		}
		showLoginView();

	}
	/**
	 * 初始化组织编码栏
	 */
	private void initOrgSection(){
		// Must run after a layout that contains these ids has been set. The "@" label sits before
		// the org code text.
		userTextView =(TextView) findViewById(R.id.userTextView);
		userTextView.setText("@");
		userOrgTextView =(TextView) findViewById(R.id.userOrgTextView);
		loadOrgCoding();
		userOrgButton = (Button) findViewById(R.id.userOrgButton);
		userOrgButton.setOnClickListener(orgListener);
	}
	
	final void loadOrgCoding() {
		// OrgCoding holds a decimal index into the ";"-separated OrgCodVlues list. For example,
		// the list "X;00000001;00000002" with OrgCoding "2" shows "00000002". A missing index
		// becomes "0", and a missing list is seeded with three entries, the first taken from
		// R.string.NULL.
		prefs = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
		String orgCoding = prefs.getString("OrgCoding", null);
		if (orgCoding == null || "".equals(orgCoding)) {
			orgCoding = "0";
		}
		//没有机构编码时写入默认数据
		String orgCodVlues  = prefs.getString("OrgCodVlues", null);
		if (orgCodVlues == null || "".equals(orgCodVlues)) {
			orgCodVlues=getString(R.string.NULL)+";"+"00000001"+";"+"00000002";
			prefs.edit().putString("OrgCodVlues", orgCodVlues).commit();
		}
		orgCodeValues = orgCodVlues.split(";");
		// The stored index must parse as an integer within the list; otherwise Integer.valueOf or
		// the array access throws.
		String orgCodVlue = String.valueOf(orgCodeValues[Integer.valueOf(orgCoding)]);
		userOrgTextView.setText(orgCodVlue);
		// Writes the index back, so the "0" default is saved on first use.
		prefs.edit().putString("OrgCoding", String.valueOf(orgCoding)).commit();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取分辨率
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		// Stored in static ScreenSize fields so other code can read the pixel size.
		ScreenSize.width = mDisplayMetrics.widthPixels;
		ScreenSize.height = mDisplayMetrics.heightPixels;
		// For example, a 480 px width gives 1.5, which is raised to 2; a 1080 px width gives
		// 3.375.
		density = ScreenSize.width/ 320.0F;
		if (density < 2)
			density = 2;
		prefs = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
		// The base server URL from preferences. A case 6 result in onActivityResult can replace
		// it.
		connUrl =  AppUtils.getSignUrl(prefs);
		//显示界面
		Intent intent = getIntent();
		systemInnerOrOuter = intent.getStringExtra("isSystemInnerOrOuter");
		if(systemInnerOrOuter==null||"".equals(systemInnerOrOuter)){
			systemInnerOrOuter="1";
		}
		// Follows the same mapping as showView, but here an unrecognized non-empty code, such as
		// "7", sets no layout at all.
		String showViewCode = intent.getStringExtra("registerOrUpdata");
		if(showViewCode==null||"".equals(showViewCode)||"1".equals(showViewCode)){
		showLoginView();
		}else if(registerCertOp.equals(showViewCode)||updateCertOp.equals(showViewCode)){
			//注册和更新
			showRegisterCertView(showViewCode);
		}else if(lockOp.equals(showViewCode)){
			//设备解锁
			showDownloadCertView(showViewCode);
		}else if(bindOp.equals(showViewCode)){
			//绑定
			showRegisterOrgView();
		}else if(certListOp.equals(showViewCode)){
			//下载证书
			showDownloadCertView(showViewCode);
		}
	
	}
	
	
	/**
	 * 屏幕尺寸不小于6英寸时视为平板
	 * @return
	 */
	
	final boolean isTablet(){
		// The diagonal in inches is sqrt((widthPixels/xdpi)^2 + (heightPixels/ydpi)^2), using
		// float division. For example, 1200 x 1920 px at 240 dpi gives 5 and 8 inches, so sqrt(89)
		// ≈ 9.43, which counts as a tablet.
		Display display = ((WindowManager)getSystemService(  
		Context.WINDOW_SERVICE)).getDefaultDisplay();  
		display.getWidth();  
		display.getHeight();  
		DisplayMetrics dm = new  DisplayMetrics();  
		display.getMetrics(dm);  
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);  
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);  
		double screenInches = Math.sqrt(x+y);// 屏幕尺寸  
		if(screenInches    >= 6.0){
		return true;  
		}
		return false;
	}
	final String  getSessionId(){
		// Tablets get a UUID string derived from three ids; other devices get getDeviceId returned
		// as is.
		String deviceId ="";
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		//平板由设备号、SIM序列号和ANDROID_ID组合生成UUID
		if(isTablet()){
			String tmDevice, tmSerial, androidId;
			// Prefixing "" turns a null id into the string "null", so hashCode never runs on null.
			tmDevice = "" + telephonyManager.getDeviceId();
			tmSerial = "" + telephonyManager.getSimSerialNumber();
			androidId = "" + Settings.Secure.getString(getContentResolver(), 
			      Settings.Secure.ANDROID_ID);

			// The most significant 64 bits are androidId.hashCode(), sign-extended. The least
			// significant bits combine the device id hash, shifted into the upper half, with the
			// SIM serial hash.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
			deviceId = deviceUuid.toString();
		}else{
		 deviceId =   telephonyManager.getDeviceId();
		}
	

		return deviceId;
	}
	//菜单
	private static final int IP = Menu.FIRST;
	/**
	 * The item ids are Menu.FIRST plus an offset. CECD, CECR and CECU belong to the certificate
	 * submenu.
	 */
	private static final int REGISTER = Menu.FIRST + 1;
	private static final int CERTLIST = Menu.FIRST + 2;
	private static final int LOCK = Menu.FIRST + 3;
	//二级菜单
	private static final int CECD = Menu.FIRST + 4;
	private static final int CECR = Menu.FIRST + 5;
	private static final int CECU = Menu.FIRST + 6;

	/**
	 * 方法描述：创建菜单MenuItem
	 * @param menu
	 * @return boolean
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// IP, CERTLIST and LOCK are added as submenus and REGISTER as a plain item. Only CERTLIST
		// receives child items.
		menu.addSubMenu(0, IP, 0, "服务配置");
		menu.add(0, REGISTER, 0, "用户注册");
		SubMenu certMenu = menu.addSubMenu(0, CERTLIST, 0, "证书管理");
		menu.addSubMenu(0, LOCK, 0, "设备解锁");
		certMenu.add(0, CECD, 0, "证书下载");
		certMenu.add(0, CECR, 0, "证书注册");
		certMenu.add(0, CECU, 0, "证书更新");
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the first back event (repeat count 0) triggers handleLoginResult, with empty
		 // values and isLogin false. The method returns false for every key and does not call
		 // super.
		 if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
					handleLoginResult("","",false,connUrl,"",null);
		 }
		 return false;
	
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// CERTLIST only opens its submenu and has no case here, while its children CECD, CECR and
		// CECU route through showView.
		switch (item.getItemId()) {
		case IP:
			openSetIpPort();
			break;
		case REGISTER:
			showView(bindOp);
			break;
		case CECR:
			showView(registerCertOp);
			break;
		case CECU:
			showView(updateCertOp);
			break;
		case CECD:
			showView(certListOp);
			break;
		case LOCK:
			showView(lockOp);
			break;
		default:
			break;
		}
	
		return true;

	}
	final void handleLoginResult(String loginName, String userId, boolean isLogin, String conUrl, String certPassword,byte[] pfx){
		// In mode "1", a dialog asks whether to exit, and FinishDialogListener acts on confirm. In
		// mode "2", the arguments go back as result code 4, under keys spelled as shown, including
		// "singCertPassword", and the activity finishes. Any other mode does nothing.
		if ("1".equals(systemInnerOrOuter)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.goexect));
			builder.setTitle(getString(R.string.tip));
			builder.setPositiveButton(getString(R.string.ok),
					new FinishDialogListener(LoginActivity.this)
					 );
			builder.setNegativeButton(getString(R.string.cancel),
					new EmptyDialogListenerA(LoginActivity.this));
			builder.create().show();
			
		} else if ("2".equals(systemInnerOrOuter)) {
			Intent mainFunctionIntent = new Intent();
			mainFunctionIntent.putExtra("singCertPassword", certPassword);
			mainFunctionIntent.putExtra("pfxData", pfx);
			mainFunctionIntent.putExtra("loginname", loginName);
			mainFunctionIntent.putExtra("userId", userId);
			mainFunctionIntent.putExtra("isLogin", isLogin);
			mainFunctionIntent.putExtra("conUrl", conUrl);
			setResult(4, mainFunctionIntent);
			finish();
	
		}
	}
	final void  sendRequest(String opType,
			String loginname,String phone,String idcard,
			 String deviceId,byte[] req,String pfxBase64) {

		 // The thread is started without keeping a reference, and the runnable receives every
		 // request argument, including the device id.
		 Thread imageLoader = new Thread(new LoginBytesRequestRunnable(this,
				  opType,req, loginname,phone,idcard,deviceId,pfxBase64));
		   imageLoader.start();
		}

	public final void showOrgCodingMenu(){
		// The menu always has two entries: index 0 adds an org code and index 1 browses the list.
		// No entry is preselected (-1), and certList is reset before the dialog opens.
		String[] logonMenuItems= new String[2];
		for(int i = 0 ; i < logonMenuItems.length ; i++){
			if(i==0){
			logonMenuItems[i] = getString(R.string.add_org_coding);
			}else if(i==1){
			logonMenuItems[i] = getString(R.string.browse_org_coding);
			}
		}
		 AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		 String ti = getString(R.string.org_coding_menu);
		    alertBuilder.setTitle(ti);
		    
			certList = new ArrayList();
			alertBuilder.setSingleChoiceItems(logonMenuItems, -1,new
				LoginChoiceDialogListener(LoginActivity.this));
		    
			alertBuilder.create();
		    alertBuilder.show();
	}

	public final void showMessageDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	 builder.setMessage(title);
		builder.setTitle(getString(R.string.tip));
		// InitDialogListener handles confirm, and the negative button uses its own listener class.
		builder.setPositiveButton(getString(R.string.ok),
				new InitDialogListener(LoginActivity.this));
		builder.setNegativeButton(getString(R.string.cancel),
				new EmptyDialogListenerD(LoginActivity.this));
		builder.create().show();
	}
	public final void showConfirmDialog(String title,String operation) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(title);
		builder.setTitle(getString(R.string.tip));
		// The operation code is passed on so RetryDialogListener can repeat the matching request.
		builder.setPositiveButton(getString(R.string.ok),
				new RetryDialogListener(LoginActivity.this, operation));
		builder.setNegativeButton(getString(R.string.cancel),
				new EmptyDialogListenerC(LoginActivity.this));
		builder.create().show();
	}
	public final void showCertListDialog(String[] certNameList) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
	    alertBuilder.setTitle(getString(R.string.certList));
	    
		// certList is emptied before the list dialog opens. CertChoiceListener receives the same
		// name array to map the chosen index back to a name.
		certList = new ArrayList();
		alertBuilder.setSingleChoiceItems(certNameList, -1,new
				CertChoiceListener(LoginActivity.this,certNameList));
		alertBuilder.setPositiveButton(getString(R.string.ok),
				new CertConfirmListener(LoginActivity.this));
		alertBuilder.setNegativeButton(getString(R.string.cancel),
				new EmptyDialogListenerB(LoginActivity.this));
		alertBuilder.create();
	    alertBuilder.show();
	}
	public final void showOrgCodingList(String[] orgCodingList,int selectedOrgIndex) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
	    alertBuilder.setTitle(getString(R.string.org_coding_list));
	    
		certList = new ArrayList();
		// The dialog opens with selectedOrgIndex already checked, and OrgSelectListener receives
		// the full list to resolve the choice.
		alertBuilder.setSingleChoiceItems(orgCodingList, selectedOrgIndex,new
				OrgSelectListener(LoginActivity.this,orgCodingList));
		alertBuilder.create();
	    alertBuilder.show();
	}
	//输入编码
	public final void showInputCodingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	 
		builder.setTitle(getString(R.string.input_coding_menu));
		LayoutInflater inflater = LayoutInflater.from(this);
		View textEntryView = inflater.inflate(
				R.layout.examine_idea, null);
		// The entry field comes from the examine_idea layout and is handed to OrgCodeSaveListener,
		// which reads it when confirm is pressed.
		final EditText reject = (EditText) textEntryView
				.findViewById(R.id.examineEditText);
		builder.setView(textEntryView);
		
		builder.setPositiveButton(getString(R.string.ok),
				new OrgCodeSaveListener(LoginActivity.this,reject));
		builder.setNegativeButton(getString(R.string.cancel),
				new EmptyDialogListener(LoginActivity.this));

		builder.create();

		builder.show();
	}
	public final void showConfirmMessage(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(title);
		builder.setMessage(title);
		builder.setPositiveButton(getString(R.string.ok),
				new CertTypeListener(LoginActivity.this));
		builder.setNegativeButton(getString(R.string.cancel),
				new EmptyDialogListenerE(LoginActivity.this));
		builder.create().show();
	}

	public final void openSetIpPort() {
		Intent go = new Intent();
		go.setClass(LoginActivity.this, SetIpAndPortActivity.class);
		// Extra "file" is "2" and the request code is 0. The new URL comes back through
		// onActivityResult as result code 6.
		go.putExtra("file", "2");
		startActivityForResult(go, 0);

	}
	public final void showCoverCertDialog(String pwd){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.tip));

		builder.setMessage(getString(R.string.cover_cert));
		// The password is passed to SavePfxListener for use if the user confirms replacing the
		// certificate.
		builder.setPositiveButton(getString(R.string.ok),new SavePfxListener(LoginActivity.this,pwd));
		builder.setNegativeButton(getString(R.string.cancel),
				new EmptyDialogListenerF(LoginActivity.this));
      
		builder.create().show();
	
	}
		
	/**
	 * 打开主功能窗口
	 * 
	 */
	protected final void openMainFunction() {
		// Forwards the current login fields and the static permission values, under lower-case
		// extra keys such as "docsignMode" and "newdoc".
		Intent view = new Intent(this, MainFunctionActivity.class);
		view.putExtra("loginname", loginName);
		view.putExtra("userId", userId);
		view.putExtra("isLogin", isLogin);
		view.putExtra("conUrl", connUrl);

	
		//权限信息
		view.putExtra("docsignMode", docSignMode);
		view.putExtra("newdoc", newDoc);
		view.putExtra("signdoc", signDoc);
		view.putExtra("downdoc", downDoc);
		view.putExtra("flowdoc", flowDoc);
		
		view.putExtra("contractsignMode", contractSignMode);
		view.putExtra("newcontract", newContract);
		view.putExtra("signcontract", signContract);
		view.putExtra("downcontract", downContract);
		view.putExtra("flowcontract", flowContract);
		
		view.putExtra("accessorysignMode", accessorySignMode);
		view.putExtra("newaccessory", newAccessory);
		view.putExtra("signaccessory", signAccessory);
		view.putExtra("downaccessory", downAccessory);
		view.putExtra("flowaccessory", flowAccessory);
		
		startActivity(view);
	}
	
	/**
	 * Shared by startOperation and startLogin; each call replaces the previous dialog reference.
	 */
	public ProgressDialog progressDialog;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String url = null;
		String filePath =null;
		Bundle extras;
		// The branch is chosen by resultCode, not requestCode. Case 1 stores a chosen certificate
		// path in the field and under "certPath". Case 6 replaces connUrl. Any other code is
		// ignored.
		switch (resultCode) {
		case 1:
			extras = data.getExtras();
			filePath= extras.getString("filepath");
			if (filePath != null && !filePath.equals("")) {
				certPathEditText.setText(filePath);
				prefs = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
				prefs.edit().putString("certPath", filePath).commit();
			}
			break;
		case 3:
			extras = data.getExtras();
			String filep = extras.getString("handWrittenPath");
			if(filep!=null){
				filep.equals("");
			}
			break;
		case 6:
			extras = data.getExtras();
			url= extras.getString("conUrl");
			// Later handleLoginResult and openMainFunction calls pass this new URL on.
			connUrl =url;
			break;
		default:
			break;
		}
	}
	}
