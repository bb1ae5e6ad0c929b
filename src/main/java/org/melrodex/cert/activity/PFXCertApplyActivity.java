/*
 * Screen where a user sets a password for a PFX certificate application. onCreate stores the login
 * name, user id and member state from the intent in static fields, falling back to PrefsCache for
 * the member state, and then builds the password form. The connButtonS button uses
 * CertApplyClickListener, and the connButtonZ layout uses CertApplyBackListener. startCertApply
 * runs CertApplyTask on a background thread, and handleApplyResult passes the reply to
 * messageHandler.
 */
package org.melrodex.cert.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.avatar.PrefsCache;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.LinkInfo;
import org.melrodex.pdfdroid.pdflist.ScreenSize;

public class PFXCertApplyActivity extends Activity {

	static String prefsName = "preferenceTest";
	/**
	 * These static fields are shared by all instances and are overwritten on each onCreate.
	 */
	static String loginName;
	static String userId =null;
	static String memberState;		
	
	EditText certPassEditText;
	EditText certConfirmPassEditText;	
	protected  ProgressDialog progressDialog;
	
	float screenScale;
	TextView titleView;
	String conUrl;
	SharedPreferences prefs = null;


	private Button serverButton;
	private LinearLayout buttonLayout;

	View.OnClickListener connectClickListener = new CertApplyClickListener(this);

	/** 绑定Handler用来接收消息 */
	Handler messageHandler = new CertApplyHandler(this);

	View.OnClickListener layoutClickListener = new CertApplyBackListener(this);

	/** 在后台线程中提交证书申请 */
	static void startCertApply(PFXCertApplyActivity activity, String certPassword) {
		// Each call starts a new thread with the entered certificate password.
		new Thread(new CertApplyTask(activity, certPassword)).start();
	}

	/** 解析申请结果并发送给Handler */
	static void handleApplyResult(PFXCertApplyActivity activity, String response) {
		// "1", "4" and "TIMEOUT" become message codes 9, 24 and 5; any other non-null reply is
		// parsed and sent as code 15, and null sends nothing.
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
			LinkInfo result = ContractXmlParser.parseLinkInfo(response);
			String flag = result.getError();
			String info = result.getResult();
			String pfxCertBase64 = result.getCertificate();
			resultMessage.what = 15;
			Bundle bundle = new Bundle();
			// Unlike the form screen, the certificate text is added whatever the flag; the handler
			// must use the key "falg".
			bundle.putString("falg", flag);
			bundle.putString("info", info);
			bundle.putString("pfxCertBase64", pfxCertBase64);
			resultMessage.setData(bundle);
			activity.messageHandler.sendMessage(resultMessage);
		}
	}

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
		loginName=intent.getStringExtra("loginname");	
		userId = intent.getStringExtra("userId");
		conUrl = intent.getStringExtra("conUrl");
		
		// The extra key is "menberState"; when it is empty, the cached value under the same key is
		// used, with "" as the default.
		memberState = intent.getStringExtra("menberState");
		if(memberState == null||memberState.equals("")){
			
			memberState = PrefsCache.getInstance(this).getStringOrDefault("menberState", "");
		}
		setContentView(R.layout.cert_apply);
		// 设置标题
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(getString(R.string.cert_apply_true));
		certPassEditText = (EditText) this.findViewById(R.id.CertPass);
		certConfirmPassEditText = (EditText) this.findViewById(R.id.CertConfirmPass);		
		// This id refers to a LinearLayout here, and clicks on it go to CertApplyBackListener.
		buttonLayout = (LinearLayout) this.findViewById(R.id.connButtonZ);
		serverButton = (Button) this.findViewById(R.id.connButtonS);
		buttonLayout.setOnClickListener(layoutClickListener);
		serverButton.setOnClickListener(connectClickListener);
		
	}

}
