/*
 * Shows a certificate application form and hands its outcome back to the calling screen. onCreate
 * reads the screen width, the stored "urlSign" address and the intent extras, then builds the form
 * only when the "action" extra is "certApply". setCertTypeCode and setIdTypeCode map spinner
 * positions into static code fields. startCertApply runs CertMessageApplyTask on its own thread,
 * and handleApplyResult turns the server reply into messages for messageHandler. returnCertData
 * ends the screen with result code 7 and the certificate data.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.ImageData;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.pdfdroid.pdflist.SetIpAndPortActivity;

public class CertMessageFunctionActivity extends Activity {

	/**
	 * Name of the SharedPreferences file; onCreate opens it to read the stored "urlSign" address
	 * into connectUrl.
	 */
	static String prefsName = "preferenceTest";
	

	/**
	 * 验证邮箱地址是否正确
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isValidEmail(String email) {
		// false is returned if email does not satisfy the pattern.
		Pattern pattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		Matcher m = pattern.matcher(email);
		return m.matches();
}

	/**
	 * 验证证件号码：15位或18位，18位的最后一位可以是字母
	 */
	static boolean isValidIdNumber(String idNo) {
		// Any length other than 15 or 18 returns false at once, and a null idNo throws on
		// length().
		if (idNo.length() == 15 || idNo.length() == 18) {
			for (int i = 0; i < idNo.length(); i++) {
				char ch = idNo.charAt(i);
				boolean invalid;
				// Only the last character of an 18-character number may be an ASCII letter; every
				// other position must be a digit. For example "12345678901234567X" passes, while
				// "12345678901234567-" and a 15-character value ending in 'X' fail.
				if (idNo.length() == 18 && i == idNo.length() - 1) {
					// The three gaps exclude the symbols between '9' and 'A', between 'Z' and 'a',
					// and those outside '0'..'z'.
					invalid = ch < '0' || (ch > '9' && ch < 'A') || (ch > 'Z' && ch < 'a') || ch > 'z';
				} else {
					invalid = ch > '9' || ch < '0';
				}
				if (invalid) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 证书返回调用者事件
	 * 
	 * @param certPassword
	 *            证书密码
	 * @param sealData
	 *            pfx数据
	 */
	final void returnCertData(String certPassword, byte[] sealData) {
		
		Intent intent = new Intent();
		intent.putExtra("pFXCertData", sealData);
		intent.putExtra("singCertPassword", certPassword);
		intent.putExtra("uname", userName);
		intent.putExtra("engName", engName);
		intent.putExtra("conUrl", connectUrl);
		// The caller's onActivityResult gets result code 7 with the five extras; the back key
		// sends this with null password and data.
		setResult(7, intent);

		finish();
		
	}

	/** 用户名 */
	String userName;
	String engName;
	/**
	 * Starts from the "urlSign" preference and is replaced by the "conUrl" extra when the settings
	 * screen returns result code 6.
	 */
	String connectUrl;
	SharedPreferences prefs = null;

	TextView titleView;
	/**
	 * Width divided by 320, but never below 2. For a 720-pixel-wide screen this gives 2.25, so
	 * labels get text size 18 and the title gets 26.
	 */
	float screenScale;

	EditText userNameEditText;	
	
	private Spinner certTypeSpinner;
	/**
	 * Position 0 is a placeholder that setCertTypeCode maps to an empty code.
	 */
	private static String[] certTypeItems={"证书类型","个人证书","机构证书"};		
	
	EditText engNameEditText;
	
	
	private Spinner idTypeSpinner;
	/**
	 * Eighteen entries, whose positions 0 to 17 line up with the branches of setIdTypeCode.
	 */
	private static String[] idTypeItems={"证件类型","居民身份证","护照","军人身份证","股东代码证","武警身份证","港澳身份证","台湾居民身份证","外国公民护照","户口本","临时身份证","警察证","工商登记证","税务登记证","组织机构代码","企业营业执照","法人代码证","其它证件"};		
	/**
	 * Static, so the selected codes are shared by every instance; initViews resets both to ""
	 * before the spinners are wired.
	 */
	static String idTypeCode="";
	static String certTypeCode="";
	EditText userIdNoEditText;
	EditText emailEditText;
	EditText addressEditText;
	EditText telNoEditText;
	EditText organCodeEditText;
	EditText orgNameEditText;
	EditText idCardEditText;
	
	private Button connectButton;
	private Button settingsButton;
	
	public ProgressDialog progressDialog;
	
	boolean isRequesting = false;
	int pendingAction = 0;
	int resultCode = 0;
	/**
	 * Filled from the integer "status" extra in onCreate, and 0 when that extra is absent.
	 */
	int status=0;
	static String defaultStatus="1";	

	/** 根据证书类型下拉框的位置设置证书类型代码 */
	static void setCertTypeCode(int position) {
		// Any position outside 0 to 4 leaves certTypeCode at its previous value.
		if (position == 0) {
			certTypeCode = "";
		} else if (position == 1) {
			certTypeCode = "1";
		} else if (position == 2) {
			certTypeCode = "2";
		} else if (position == 3) {
			certTypeCode = "Enterprises";
		} else if (position == 4) {
			certTypeCode = "Units";
		}
	}

	/** 根据证件类型下拉框的位置设置证件类型代码 */
	static void setIdTypeCode(int position) {
		// Position 0 gives an empty code. For example position 4 gives "5" and position 17 gives
		// "Z". Any other position leaves idTypeCode unchanged.
		if (position == 0) {
			idTypeCode = "";
		} else if (position == 1) {
			idTypeCode = "0";
		} else if (position == 2) {
			idTypeCode = "1";
		} else if (position == 3) {
			idTypeCode = "2";
		} else if (position == 4) {
			idTypeCode = "5";
		} else if (position == 5) {
			idTypeCode = "A";
		} else if (position == 6) {
			idTypeCode = "B";
		} else if (position == 7) {
			idTypeCode = "C";
		} else if (position == 8) {
			idTypeCode = "D";
		} else if (position == 9) {
			idTypeCode = "E";
		} else if (position == 10) {
			idTypeCode = "F";
		} else if (position == 11) {
			idTypeCode = "G";
		} else if (position == 12) {
			idTypeCode = "3";
		} else if (position == 13) {
			idTypeCode = "4";
		} else if (position == 14) {
			idTypeCode = "7";
		} else if (position == 15) {
			idTypeCode = "8";
		} else if (position == 16) {
			idTypeCode = "9";
		} else if (position == 17) {
			idTypeCode = "Z";
		}
	}

	/** 在后台线程中提交证书申请 */
	static void startCertApply(CertMessageFunctionActivity activity, String certType, String uname,
			String engName, String idType, String userIdNo, String email, String address, String telNo,
			String organCode, String orgName, String idCard) {
		// Each call starts a fresh thread, and nothing in this method prevents a second request
		// while one is running.
		new Thread(new CertMessageApplyTask(activity, certType, uname, engName, idType, userIdNo, email, address,
				telNo, organCode, orgName, idCard)).start();
	}

	/** 解析申请结果并发送给Handler */
	static void handleApplyResult(CertMessageFunctionActivity activity, String response) {
		// The replies "1", "4" and "TIMEOUT" map to message codes 9, 24 and 5. Any other non-null
		// reply is parsed, and null sends nothing.
		Message message = activity.messageHandler.obtainMessage();
		if ("1".equals(response)) {
			message.what = 9;
			activity.messageHandler.sendMessage(message);
		} else if ("4".equals(response)) {
			message.what = 24;
			activity.messageHandler.sendMessage(message);
		} else if ("TIMEOUT".equals(response)) {
			message.what = 5;
			activity.messageHandler.sendMessage(message);
		} else if (response != null) {
			Message resultMessage = activity.messageHandler.obtainMessage();
			Bundle bundle = new Bundle();
			ImageData result = ContractXmlParser.parsePfxCertificate(response);
			String flag = result.getError();
			String info = result.getResult();
			String pfxDataBase64 = result.getPfxText();
			resultMessage.what = 20;
			// The handler must read the flag back under this exact key, "falg".
			bundle.putString("falg", flag);
			bundle.putString("result", info);
			// "0".endsWith(flag) is true only when flag is "0" or the empty string, so the
			// password and PFX data are added only in that case.
			if ("0".endsWith(flag)) {
				String certPassword = result.getCertPassword();
				byte[] certFileData = result.getPfxData();
				bundle.putString("certPassword", certPassword);
				bundle.putByteArray("certfiledata", certFileData);
				bundle.putString("pfxDataBase64", pfxDataBase64);
			}
			resultMessage.setData(bundle);
			activity.messageHandler.sendMessage(resultMessage);
		}
	}
		

	private void initViews() {

		setContentView(R.layout.apply_cert);
		
		titleView = (TextView) findViewById(R.id.title);

		// Title size is (screenScale + 1) × 8, truncated to int, while the labels below use
		// screenScale × 8.
		titleView.setTextSize((int) ((screenScale + 1.0F) * 8.0F));
		
		TextView certTypeEnameTextView = (TextView) findViewById(R.id.certTypeEnameTextView);				
		certTypeEnameTextView.setTextSize((int) (screenScale * 8.0F));
		certTypeSpinner =(Spinner) findViewById(R.id.certTypeEnameSpinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item,certTypeItems);
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		certTypeSpinner.setAdapter(adapter);
		// The static code is cleared before the listener is attached, so a value left by an
		// earlier instance does not carry over.
		certTypeCode="";
		certTypeSpinner.setSelection(0);
		certTypeSpinner.setOnItemSelectedListener(new CertMessageOrgSpinnerListener(this));
		

		
		TextView unameTextView = (TextView) findViewById(R.id.unameTextView);
		unameTextView.setTextSize((int) (screenScale * 8.0F));
		userNameEditText = (EditText) findViewById(R.id.unameEditText);		
		
	
		
		TextView engNameTextView = (TextView) findViewById(R.id.engNameTextView);
		engNameTextView.setTextSize((int) (screenScale * 8.0F));
		engNameEditText = (EditText) findViewById(R.id.engNameEditText);
		
		
		TextView idTypeCodeTextView = (TextView) findViewById(R.id.idTypeCodeTextView);
		idTypeCodeTextView.setTextSize((int) (screenScale * 8.0F));
		idTypeSpinner =(Spinner) findViewById(R.id.idTypeCodeSpinner);
		ArrayAdapter<String> idTypeAdapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item,idTypeItems);
		
		idTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		idTypeSpinner.setAdapter(idTypeAdapter);
		idTypeCode="";
		idTypeSpinner.setSelection(0);
		idTypeSpinner.setOnItemSelectedListener(new CertMessageTypeSpinnerListener(this));		
		
		TextView userIdNoTextView = (TextView) findViewById(R.id.userIdNoTextView);			
		userIdNoTextView.setTextSize((int) (screenScale * 8.0F));
		userIdNoEditText = (EditText) findViewById(R.id.userIdNoEditText);
		
		TextView emailTextView = (TextView) findViewById(R.id.emailTextView);
		emailTextView.setTextSize((int) (screenScale * 8.0F));
		emailEditText = (EditText) findViewById(R.id.emaEditText);
		
		
		TextView addressTextView = (TextView) findViewById(R.id.addressTextView);
		addressTextView.setTextSize((int) (screenScale * 8.0F));
		addressEditText = (EditText) findViewById(R.id.addressEditText);
		
		TextView telNoTextView = (TextView) findViewById(R.id.telNoTextView);			
		telNoTextView.setTextSize((int) (screenScale * 8.0F));
		telNoEditText = (EditText) findViewById(R.id.telNoEditText);
		
		TextView organCodeTextView = (TextView) findViewById(R.id.organCodeTextView);	
		organCodeTextView.setTextSize((int) (screenScale * 8.0F));
		organCodeEditText = (EditText) findViewById(R.id.organCodeEditText);
				
		TextView orgNameTextView = (TextView) findViewById(R.id.orgNameTextView);	
		orgNameTextView.setTextSize((int) (screenScale * 8.0F));
		orgNameEditText = (EditText) findViewById(R.id.orgNameEditText);
		
		TextView idCardTextView = (TextView) findViewById(R.id.idCardTextView);	
		idCardTextView.setTextSize((int) (screenScale * 8.0F));
		idCardEditText = (EditText) findViewById(R.id.idCardEditText);	
		
		connectButton = (Button) findViewById(R.id.connButtonZ);
		connectButton.setTextSize((int) (screenScale * 8.0F));
		settingsButton = (Button) findViewById(R.id.connButtonS);
		
		// The button with id connButtonS gets ApplyCertSubmitClickListener, and connectButton
		// (connButtonZ) gets the field listener connectClickListener.
		settingsButton.setOnClickListener(new ApplyCertSubmitClickListener(this));	
		connectButton.setOnClickListener(connectClickListener);

	}

	





	/** 返回方法监听 */
	View.OnClickListener backClickListener = new CertMessageClickListener(this);
	/** 申请证书监听 */
	View.OnClickListener connectClickListener = new CertMessageSubmitClickListener(this);

	public final void openSettings() {
		Intent intent = new Intent();
		intent.setClass(this, SetIpAndPortActivity.class);
		// Request code 0. The result is handled in onActivityResult, where result code 6 replaces
		// connectUrl.
		intent.putExtra("file", "2");// 此界面是利用name为2的第二个界面
		startActivityForResult(intent, 0);
	}

	public final void showToast(String text) {
		Toast toast = Toast.makeText(this, text,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * OK passes pfxCert to SaveCertPasswordListener, and Cancel goes to
	 * CertMessageEmptyDialogListener.
	 */
	public final void showCoverConfirmDialog(String pfxCert) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.tip));
		builder.setMessage(getString(R.string.cover_cert));
		builder.setPositiveButton(getString(R.string.ok),
				new SaveCertPasswordListener(this, pfxCert));
		builder.setNegativeButton(getString(R.string.cancel),
				new CertMessageEmptyDialogListener(this));
		builder.create().show();		
	}

	/** 绑定Handler用来接收消息 */
	Handler messageHandler = new CertMessageHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode, and both cases call getExtras() on data
		// without a null check.
		switch (resultCode) {
		case 6:
			Bundle bundle_connUrl = data.getExtras();
			connectUrl = bundle_connUrl.getString("conUrl");
			break;		
		case 3:
			Bundle bundle_handWritten=data.getExtras();
			String path=bundle_handWritten.getString("handWrittenPath");
			if(path!=null && !path.equals("")){
				
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		ScreenSize.width = dm.widthPixels;

		ScreenSize.height = dm.heightPixels;

		// Sets the shared ScreenSize values before computing the scale, so other screens reading
		// ScreenSize see this display's size.
		screenScale = ((float) ScreenSize.width / 320);
		if (screenScale < 2) {
			screenScale = 2;
		}
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = getSharedPreferences(prefsName, 0);
		connectUrl = prefs.getString("urlSign", null);		

		Intent intent = getIntent();
		//加载时 带状态信息
		status=intent.getIntExtra("status", 0);
		String action=intent.getStringExtra("action");
		// When the action is anything other than "certApply", no layout is set and the view fields
		// stay null.
		if("certApply".equals(action)){
			initViews();
		}else if("certApply".equals(action)){
			initViews();
		}else if("certApply".equals(action)){
			initViews();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, not auto-repeats from holding the key; it returns null
		// certificate data with result code 7 and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnCertData(null, null);
		}
		return false;
	}

}
