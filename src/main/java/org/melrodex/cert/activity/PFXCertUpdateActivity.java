/*
 * Screen for two certificate operations, chosen by the "updataState" intent extra: "1" applies for
 * an update and "2" performs it. onCreate copies the intent extras into fields, some of them
 * static, and labels the screen. The commit click checks the passwords, opens the stored PFX with
 * the entered password, saves that password, and starts PfxUpdateTask on a new thread.
 * handleResponse turns the server reply into messages for the handler, using a different parser
 * and message code for each mode.
 */
package org.melrodex.cert.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.LinkInfo;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 此activity分为证书申请更新和证书更新的页面 分别为（申请更新-->1,更新-->2）
 */
public class PFXCertUpdateActivity extends Activity implements
		View.OnClickListener {
	/** 返回按钮 */
	private LinearLayout backImageLayout;
	/** 页面标题 */
	private TextView titleView;
	/** 输入证书密码 */
	private EditText passwordEdit;
	/** 再次输入密码 */
	private EditText confirmPasswordEdit;
	/**
	 * The shared-preferences file name that both the stored certificate and "certPassword" are
	 * read from and written to.
	 */
	static String prefsName = "preferenceTest";
	/**
	 * Stays null until onCreate runs, so onClick depends on onCreate having completed.
	 */
	SharedPreferences preferences = null;
	private Intent intent;
	/** 更新标志 */
	String updateState;
	/** 用户登录名 */
	static String loginName;
	/** 申请更新标志 */
	private final String successCode = "1";
	/** 更新标志 */
	private final String timeoutCode = "2";
	/** 证书更新结果消息 */
	private final int updateLoginMessage = 2222;

	/** 申请更新结果消息 */
	private final int applyUpdateMessage = 3333;
	/** 用户唯一标志 */
	static String userId = null;
	/** 进度条 */
	public ProgressDialog progressDialog;

	/** 解析服务端返回的数据，并把结果发送给handler处理 */
	static void handleResponse(PFXCertUpdateActivity activity, String response) {
		// The message is obtained up front but sent only on a matched branch, so a null response
		// sends nothing.
		Message message = activity.handler.obtainMessage();
		// The reply "1" maps to code 9, "4" to code 24 and "TIMEOUT" to code 5. These exact
		// strings are tested before any XML parsing.
		if ("1".equals(response)) {
			message.what = 9;
			activity.handler.sendMessage(message);
		} else if ("4".equals(response)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if ("TIMEOUT".equals(response)) {
			message.what = 5;
			activity.handler.sendMessage(message);
		} else if (response != null) {
			// Any other non-null reply is parsed by mode. An updateState other than "1" or "2"
			// sends no message.
			if (activity.updateState.equals("2")) {
				// 证书更新结果
				Message resultMessage = activity.handler.obtainMessage();
				LinkInfo result = ContractXmlParser
						.parseLinkInfo(response);
				// The result flag travels under the key "falg", spelled as the result handlers
				// expect.
				String flag = result.getResult();
				String pfxCertBase64 = result.getCertificate();
				resultMessage.what = activity.updateLoginMessage;
				Bundle bundle = new Bundle();
				bundle.putString("falg", flag);
				bundle.putString("pfxCertBase64", pfxCertBase64);
				resultMessage.setData(bundle);
				activity.handler.sendMessage(resultMessage);
			} else if (activity.updateState.equals("1")) {
				// 申请更新结果
				Message resultMessage = activity.handler.obtainMessage();
				// Apply-for-update mode keeps only the parsed result flag and reports it under
				// code 3333.
				String applyUpdateFlag = ContractXmlParser
						.parseResult(response);
				resultMessage.what = activity.applyUpdateMessage;
				Bundle bundle = new Bundle();
				bundle.putString("applyUpdateFlag", applyUpdateFlag);
				resultMessage.setData(bundle);
				activity.handler.sendMessage(resultMessage);
			}
		}
	}

	/**
	 * A fresh thread is created on each successful commit, so repeated taps can start more than
	 * one task.
	 */
	private void startCertTask(byte[] pdfStreamData, String pfxPassword) {
		Thread thread = new Thread(new PfxUpdateTask(
				PFXCertUpdateActivity.this,pdfStreamData, pfxPassword));
		thread.start();
	}
	/** 申请/更新按钮 */
	private Button commitButton;

	@Override
	public void onClick(View v) {
		// validation is set only when both fields are non-empty and equal. There is no length rule
		// on this screen.
		boolean validation = false;
		switch (v.getId()) {
		case R.id.pfx_update_back_img:
			finish();
			break;
		case R.id.apply_update_commit_btn:
			// Values are trimmed, and the trimmed password is what gets saved and used to open the
			// certificate.
			String password = passwordEdit.getText().toString().trim();
			String confirmPassword = confirmPasswordEdit.getText().toString()
					.trim();
			// 验证密码不能空
			if (AppUtils.isEmpty(password)) {
				String msg = getString(R.string.passisNull);
				HintMessage.presentation(this, msg);
			} else if (AppUtils.isEmpty(confirmPassword)) {
				// 确认密码不为空
				String msg = getString(R.string.confirmPassisNull);
				HintMessage.presentation(this, msg);
			} else if (!password.equals(confirmPassword)) {
				// 密码不一致
				String msg = getString(R.string.pwdNotEqual);
				HintMessage.presentation(this, msg);
			} else {
				// 验证通过
				validation = true;
			}
			if (validation) {
				// The key "<uname>_pfxDataBase64" is the same one CertApplyHandler writes after a
				// successful apply.
				String uname = preferences.getString("uname", null);
				String pfxDataBase64Key = uname + "_pfxDataBase64";
				// 获取保存到本地的证书
				String pfxDataBase64 = preferences.getString(pfxDataBase64Key,
						null);
				byte pfxData[];
				// AppUtils.isEmpty rejects a missing certificate before decoding is tried.
				if (AppUtils.isEmpty(pfxDataBase64)) {
					// 没有证书
					String msg = getString(R.string.no_cert);
					HintMessage.presentation(this, msg);
				} else {
					// The password is saved before the certificate is opened, so an incorrect
					// password is also stored under "certPassword".
					try {
						// 保存输入证书的密码
						preferences.edit().putString("certPassword",password)
								.commit();
						// 本地证书不为空
						pfxData = ContractXmlParser.decodeBase64(pfxDataBase64);
						// A null or empty decode result ends the click silently, with no hint and
						// no task.
						if (pfxData != null && pfxData.length > 0) {
							CertificateUtil certificateUtil = new CertificateUtil();
							// 读入本地证书
							Certificate certificate = certificateUtil
									.loadCertificate(pfxData, password);
							// A null certificate means the password did not open the PFX data, and
							// the user sees the wrong-password hint.
							if (certificate != null) {
								// 验证证书密码正确
								// 本地的证书
								byte[] localCert = certificate.getEncoded();
								// If the app is not activated, no task starts and a refresh
								// message goes to this activity's handler instead.
								if (AppUtils.isActivated(this)) {
									if (successCode.equals(updateState)) {
										// 申请证书更新
										progressDialog = ProgressDialog.show(
												this,
												getString(R.string.apply_cert_updateing),
												getString(R.string.wait), true,
												false);
										// Unlike the apply screen, this dialog can be cancelled by
										// the user. Cancelling does not stop the already-started
										// thread.
										progressDialog.setCancelable(true);
										startCertTask(localCert, password);
									} else if (timeoutCode.equals(updateState)) {
										// 更新证书
										progressDialog = ProgressDialog.show(
												this,
												getString(R.string.update_cert),
												getString(R.string.wait), true,
												false);
										progressDialog.setCancelable(true);
										startCertTask(localCert, password);
									}
								} else {
									// With a null updateState, neither mode branch matches, so an
									// activated app starts nothing.
									AppUtils.sendRefreshMessage(handler);
								}
							} else {
								// 验证证书密码错误
								String msg = getString(R.string.input_cert_passwor_error);
								HintMessage.presentation(this, msg);
							}
						}
					} catch (CertificateEncodingException e) {
						// getEncoded failing only prints the stack trace, and the user gets no
						// hint.
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}

	/** 处理证书申请更新和证书更新结果的handler */
	Handler handler = new PfxUpdateHandler(PFXCertUpdateActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pfx_cert_update_activity);
		// The extras are read once here. loginName and userId are static, so each new instance
		// overwrites them for all users of the class.
		intent = getIntent();
		// 获取标志判断，根据标志来区分 证书更新申请 1,证书更新 2
		updateState = intent.getStringExtra("updataState");
		// 获取登录名
		loginName = intent.getStringExtra("loginname");
		// 用户唯一标识
		userId = intent.getStringExtra("userId");
		// 连接地址
		connectUrl = intent.getStringExtra("conUrl");
		// The preferences are opened in private mode on the same file named by prefsName.
		preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
		backImageLayout = (LinearLayout) findViewById(R.id.pfx_update_back_img);
		titleView = (TextView) findViewById(R.id.pfx_update_title);
		passwordEdit = (EditText) findViewById(R.id.pfx_password_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.pfx_password_true_edit);
		commitButton = (Button) findViewById(R.id.apply_update_commit_btn);
		commitButton.setOnClickListener(this);
		backImageLayout.setOnClickListener(this);
		// 标题显示
		if (updateState == null) {
			// A missing mode only shows a toast, and the screen stays open with the layout's
			// default labels.
			Toast.makeText(this, "信息更新不成功，请重试", Toast.LENGTH_SHORT).show();
		} else if (updateState.equals("1")) {
			titleView.setText(R.string.apply_cert_update_string);
			commitButton.setText(R.string.apply_cert_update_string);
		} else if (updateState.equals("2")) {
			titleView.setText(R.string.cert_update);
			commitButton.setText(R.string.cert_update);
		}
	}

	/** 链接 url */
	String connectUrl;
}
