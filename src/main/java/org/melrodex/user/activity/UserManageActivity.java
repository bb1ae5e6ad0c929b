/*
 * Shows a menu of user and certificate functions, and launches UserFunctionActivity or
 * PFXCertFunctionActivity with a "status" string extra naming the chosen function. onCreate also
 * records the screen size in the static ScreenSize fields, which other classes share, and sizes
 * the title from it. The back button finishes the activity.
 */
package org.melrodex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.cert.activity.PFXCertFunctionActivity;
import org.melrodex.pdfdroid.pdflist.ScreenSize;

/**
 * 用户管理
 */

public class UserManageActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private Button userRegisterBtn;
	private Button userAlertPwdBtn;
	private Button userCancelBtn;
	private Button certRegisterBtn;
	private Button certUpdateBtn;
	private Button certImportBtn;
	private Button certExportBtn;
	private Button certAlertPwdBtn;
	private Button certCancelBtn;
	TextView titleView;
	private static String prefsName = "preferenceTest";
	SharedPreferences prefs = null;

	/**
	 * User statuses "2" to "4" go to UserFunctionActivity, and cert statuses "2" to "7" go to
	 * PFXCertFunctionActivity. The same value, such as "2", means a different function because the
	 * target class differs.
	 */
	private final String statusCode1 = "1";
	private final String statusCode2 = "2";
	private final String statusCode3 = "3";
	private final String statusCode4 = "4";// 注销

	private final String statusCode2b = "2";// 证书注册/登记
	private final String statusCode3b = "3";// 更新证书
	private final String statusCode4b = "4";// 证书导入
	private final String statusCode5 = "5";// 证书导出
	private final String statusCode6 = "6";// 修改证书密码
	private final String statusCode7 = "7";// 证书注销

	float scale;

	/**
	 * Each call starts a new activity without finishing this one, so the menu stays on the back
	 * stack.
	 */
	private void startUserFunction(String status) {
		Intent i2 = new Intent(this, UserFunctionActivity.class);
		i2.putExtra("status", status);
		this.startActivity(i2);
	}

	private void startCertFunction(String status) {
		Intent i2 = new Intent(this, PFXCertFunctionActivity.class);
		i2.putExtra("status", status);
		this.startActivity(i2);
	}

	public void onClick(View v) {
		// Only the listed button ids react; any other view id falls through the switch unhandled.
		switch (v.getId()) {
		case R.id.connButtonZ:
			finish();
			break;
		case R.id.userregister:
			startUserFunction(statusCode2);
			break;
		case R.id.userAlertPwd:
			startUserFunction(statusCode3);
			break;
		case R.id.usercancel:
			startUserFunction(statusCode4);
			break;
		case R.id.certregister:
			startCertFunction(statusCode2b);
			break;
		case R.id.certUpdata:
			startCertFunction(statusCode3b);
			break;
		case R.id.certImport:
			startCertFunction(statusCode4b);
			break;
		case R.id.certExport:
			startCertFunction(statusCode5);
			break;
		case R.id.certAlertPwd:
			startCertFunction(statusCode6);
			break;
		case R.id.certcancel:
			startCertFunction(statusCode7);
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These static fields are overwritten each time this screen is created.
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// Scale is the screen width relative to 320 pixels, floored at 2: width 480 gives 1.5,
		// which is raised to 2, and width 1080 gives 3.375.
		scale = (float) ScreenSize.width / 320;

		if (this.scale < 2)
			this.scale = 2;
		setContentView(R.layout.user_manage);
		titleView = (TextView) findViewById(R.id.title);
		// Title size is (scale + 1) * 8 truncated to int: 24 at scale 2, and 35 at 3.375 (4.375 *
		// 8 = 35.0).
		titleView.setTextSize((int) ((this.scale + 1) * 8));
		backButton = (Button) findViewById(R.id.connButtonZ);
		backButton.setOnClickListener(this);
		userRegisterBtn = (Button) findViewById(R.id.userregister);
		userRegisterBtn.setOnClickListener(this);
		userAlertPwdBtn = (Button) findViewById(R.id.userAlertPwd);
		userAlertPwdBtn.setOnClickListener(this);
		userCancelBtn = (Button) findViewById(R.id.usercancel);
		userCancelBtn.setOnClickListener(this);
		certRegisterBtn = (Button) findViewById(R.id.certregister);
		certRegisterBtn.setOnClickListener(this);
		certUpdateBtn = (Button) findViewById(R.id.certUpdata);
		certUpdateBtn.setOnClickListener(this);
		certImportBtn = (Button) findViewById(R.id.certImport);
		certImportBtn.setOnClickListener(this);
		certExportBtn = (Button) findViewById(R.id.certExport);
		certExportBtn.setOnClickListener(this);
		certAlertPwdBtn = (Button) findViewById(R.id.certAlertPwd);
		certAlertPwdBtn.setOnClickListener(this);
		certCancelBtn = (Button) findViewById(R.id.certcancel);
		certCancelBtn.setOnClickListener(this);
	}
}
