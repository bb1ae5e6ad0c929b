/*
 * Lets a user destroy a certificate after entering a user name, a password and an organisation
 * code. onCreate reads the "conUrl" and "status" extras, fills the name and password from stored
 * preferences, and wires the confirm, back and organisation buttons. The organisation codes live
 * in the "OrgCodVlues" preference as a semicolon-separated list, and the selected index lives in
 * "OrgCoding"; loadOrgCoding shows the selected one. requestCertList builds a device identifier
 * and, for status "6", runs DestroyCertTask on a background thread. handleResult forwards fixed
 * server replies to messageHandler.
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
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.UUID;

import org.melrodex.pdfdroid.pdflist.ScreenSize;

/** 销毁证书界面 */
public class DestroyCert extends Activity{
	
	static String prefsName = "preferenceTest";
	
	float screenScale;

	TextView titleView;

	String conUrl;

	SharedPreferences prefs = null;
	/** 当前机构 */
	TextView userOrgTextView;
	TextView userTextView;
	
	String lastOrgCode;
	
	/**
	 * Used when the "status" extra is missing or empty; it is also the only status for which
	 * requestCertList starts a request.
	 */
	private final String defaultStatus="6";
	private Button userOrgButton;
	ProgressDialog progressDialog;	//提示重新获取证书
	private static String[] certTypeItems={"证书类型","机构证书","个人证书"};
	String[] orgCodeValues;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		//获取当前Activity的宽度和高度
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;

		screenScale = ((float) ScreenSize.width / 320);
		if (screenScale < 2) {
			screenScale = 2;
		}
		
		Intent intent = getIntent();
		conUrl = intent.getStringExtra("conUrl");
		String status=intent.getStringExtra("status");
		
		
		// "".endsWith(status) is true only for an empty status, so both null and "" fall back to
		// "6".
		if(status==null||"".endsWith(status)){
			status=defaultStatus;
		}		
		
		setContentView(R.layout.download_cert);
		// 设置标题
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setTextSize((int) (8.0F*(screenScale + 1.0F) ));
		
		EditText uname = (EditText) this.findViewById(R.id.unameDownloadCertEditText);
		
		prefs = getSharedPreferences(prefsName, 0);
		// A stored name is filled in directly; without one, only a hint is shown.
		String pre_uname = prefs.getString("uname", null);
		if(pre_uname==null){
			uname.setHint(getString(R.string.input_user_name));
		}else{
			uname.setText(pre_uname);
		}
		userTextView= (TextView)this.findViewById(R.id.userTextView);
		userTextView.setText("@");
		userOrgTextView= (TextView)this.findViewById(R.id.userOrgTextView);
		
		// Must run after userOrgTextView is looked up, because loadOrgCoding writes the selected
		// code into it.
		loadOrgCoding();
		
		userOrgButton= (Button)this.findViewById(R.id.userOrgButton);
		userOrgButton.setOnClickListener(orgClickListener);		

		EditText upassword = (EditText) this.findViewById(R.id.upasswordDownloadCertEditText);
		String pre_upassword = prefs.getString("upassword", null);
		if(pre_upassword==null){
			upassword.setHint(getString(R.string.input_user_password));
		}else{
			upassword.setText(pre_upassword);
		}
		
		// 确定注册
		Button downCertBut = (Button) this.findViewById(R.id.DownloadCertButton);
		downCertBut.setText(getString( R.string.ok));
		// The listener gets the two EditText views and the resolved status, so it reads the typed
		// values at click time.
		downCertBut.setOnClickListener(new DestroyCertSubmitClickListener(this, uname,upassword,status));
		// 返回
		Button backCertBut = (Button) this.findViewById(R.id.DownloadBackCertButton);
		backCertBut.setText(getString(R.string.cancel1));
		backCertBut.setOnClickListener(new FinishClickListener(this));
}
	
	/** 绑定Handler用来接收消息 */
	Handler messageHandler = new DestroyCertHandler(this);
	
	
	ArrayList orgCodeList=null; //机构代码表
	private String inputCode=""; //机构代码	

	/** 将服务器返回的状态发送给Handler */
	static void handleResult(DestroyCert activity, String response) {
		// Only "1", "4" and "TIMEOUT" produce messages (codes 9, 24 and 5); any other reply,
		// including null, sends nothing.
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
		}
	}

	/** 计算设备标识后在后台线程中获取证书列表 */
	static void requestCertList(DestroyCert activity, String status, String userName, String password) {
		// "phone" and "window" are the values of Context.TELEPHONY_SERVICE and
		// Context.WINDOW_SERVICE.
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService("phone");
		Display display = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
		display.getWidth();
		display.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		String deviceId;
		// 屏幕对角线不小于6英寸时，用设备号、SIM序列号和Android ID组合生成标识
		double diagonal = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2.0)
				+ Math.pow(metrics.heightPixels / metrics.ydpi, 2.0));
		if (diagonal >= 6.0) {
			// Prefixing "" turns a null result into the text "null", so hashCode() can always be
			// called.
			String tmDevice = "" + telephonyManager.getDeviceId();
			String tmSerial = "" + telephonyManager.getSimSerialNumber();
			long androidIdHash = ("" + Settings.Secure.getString(activity.getContentResolver(), "android_id")).hashCode();
			long deviceHigh = (long) tmDevice.hashCode() << 32;
			// The device hash fills the high 32 bits and is ORed with the SIM serial hash; the
			// UUID then uses the Android ID hash as its high 64 bits.
			long leastBits = tmSerial.hashCode() | deviceHigh;
			deviceId = new UUID(androidIdHash, leastBits).toString();
		} else {
			deviceId = telephonyManager.getDeviceId();
		}
		// For any status other than "6", no dialog is shown and no thread starts, so the computed
		// deviceId goes unused.
		if ("6".equals(status)) {
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_cert_list),
					activity.getString(R.string.wait), true);
			// Cancelable, so the user can dismiss the dialog while the task keeps running.
			activity.progressDialog.setCancelable(true);
			DestroyCertTask task = new DestroyCertTask(activity, status, userName, password, deviceId);
			new Thread(task).start();
		}
	}

	/** 在后台线程中提交销毁证书请求 */
	static void startDestroyCert(DestroyCert activity, String status, String userName, String password,
			String deviceId, String certSn, String certType, String url) {
		// Each call starts its own thread carrying the certificate serial, type and URL for the
		// destroy request.
		new Thread(new DestroyCertServiceCheckTask(activity, status, userName, password, deviceId, certSn, certType, url)).start();
	}
	
	final void loadOrgCoding(){
		prefs = getSharedPreferences(prefsName, 0);
		String orgCoding=prefs.getString("OrgCoding", null);	
		// A missing or empty index defaults to "0", the first code in the list.
		if(orgCoding==null||"".equals(orgCoding)){
			orgCoding="0";
		}
		
		String orgCodVlues=prefs.getString("OrgCodVlues", null);
		if(orgCodVlues==null||"".equals(orgCodVlues)){
			// The default two-code list is written back so later reads find it stored.
			orgCodVlues="00000001;00000002";
			prefs.edit().putString("OrgCodVlues", "00000001;00000002").commit();
		}
		
		orgCodeValues=orgCodVlues.split(";");
		//系统默认的是第一个。
		String orgCodeDefault= String.valueOf(orgCodeValues[Integer.valueOf(orgCoding)]) ;
		userOrgTextView.setText(orgCodeDefault);
		// Writes the index back, so a defaulted "0" is persisted.
		prefs.edit().putString("OrgCoding", String.valueOf(orgCoding)).commit();
		
	}
	
	/* 机构代码选择事件 */
	View.OnClickListener orgClickListener = new DestroyCertClickListener(this);
	
	/* 机构代码菜单 */
	public final void showOrgCodingMenu(){
		// Two entries, add and browse; -1 means none is preselected, and CertOptionsListener
		// handles the choice.
		String menuItem[] = new String[2];
		for (int i = 0; i < menuItem.length; i++) {
			if (i == 0) {
				menuItem[i] = getString(R.string.add_org_coding);
			} else if (i == 1) {
				menuItem[i] =getString(R.string.browse_org_coding);
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.org_coding_menu));
		builder.setSingleChoiceItems(menuItem, -1,
				new CertOptionsListener(this));
		builder.create();
		builder.show();		
	}
	

	
	public final void showToast(String text) {
		Toast toast = Toast.makeText(this, text,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}	
	
	public final void showOrgCodingList(String[] orgCodeValues,int i) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.org_coding_list));
		// i preselects the current entry, and the listener receives the same array to turn the
		// chosen index into a code.
		builder.setSingleChoiceItems(orgCodeValues, i,
				new DestroyCertOrgCodingSelectListener(this,orgCodeValues));
		builder.create();
		builder.show();
	}
	
	public final void showInputCodingDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.input_coding_menu));
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory
			.inflate(R.layout.examine_idea, null);
		// The EditText is passed to AddOrgValueListener so its text can be read when OK is
		// pressed.
		final EditText editText = (EditText)textEntryView.findViewById(R.id.examineEditText);
		
		builder.setView(textEntryView);
		builder.setPositiveButton(
			getString(R.string.ok),new AddOrgValueListener(this,editText));
		builder.setNegativeButton(
			getString(R.string.cancel), new DestroyCertDialogListener(this));
		builder.create();
		builder.show();	
	}

}
