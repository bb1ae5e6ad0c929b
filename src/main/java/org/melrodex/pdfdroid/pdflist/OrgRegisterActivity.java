/*
 * Registers an organization account. The screen collects account, phone, organization name, email,
 * business number, password and a verification code, validates them in a fixed order and submits
 * them on a worker thread. The verification code is requested by phone, and its reply reaches
 * handleValCodeResult, which stores an accepted code in valCode; registration only proceeds when
 * the typed code equals it. Server results come back through the static helpers as messages on
 * handler. The register button's enabled state follows the agreement checkbox.
 */
package org.melrodex.pdfdroid.pdflist;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivia.setting.FeedQuestionActivity;
import com.dratetro.azt.asignon.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.KeyValuePair;
import org.melrodex.pdfdroid.model.SponsorRecord;
import org.melrodex.avatar.FormValidator;

/**
 * 
 * @ClassName: OrgRegisterActivity
 * @Description: 注册机构账号Activity
 * 
 */
public class OrgRegisterActivity extends Activity implements View.OnClickListener {
	/** EditText－账号姓名 */
	private EditText userAccountEdit, phoneEdit, orgNameEdit, emailEdit,
			businessNoEdit, passwordEdit;
	/** Button－注册按钮 */
	Button registerButton;
	
	private LinearLayout backButton;
	/** LOG标签 */
	private static String TAG = "OrgRegisterActivity";

	/* 保存本地用户账号信息 */
	private static String PREFERENCE_NAME = "preferenceTest";
	/**
	 * Opened in onCreate on the preferenceTest file and read there to load oldAccount.
	 */
	SharedPreferences sp = null;

	// 验证码string
	String valCode = null;

	/** 从界面获取注册信息 */
	private String userAccount, phone, orgName, email, businessNo, password;

	/** 注册标志 */
	private String registerFlag;

	String oldAccount;

	/**
	 * Receives every message the static result helpers send, with what 24, 15 or 16.
	 */
	Handler handler = new OrgRegisterHandler(this);
	
	Handler handler2 = new CountdownHandler(this);

	/**
	 * Created only when a registration is submitted, so it is null until then.
	 */
	public ProgressDialog progressDialog;

	/** 输入验证码Edit */
	private EditText valCodesEdit;
	/** 获取验证码Button */
	Button getValCodeButton;

	private CheckBox checkBox;
	/** 用户协议TextView */
	private TextView agreement;

	/** 处理服务器返回结果，type为4时返回标志和原因，为2时返回验证码 */
	static void handleValCodeResult(OrgRegisterActivity activity, String result, int type) {
		// A null result sends nothing. "1", "4" and "TIMEOUT" each send a bare what 24 message.
		// Any other string is parsed as a reply for the given type, and types other than 2 and 4
		// are ignored.
		Message msg = activity.handler.obtainMessage();
		if ("1".equals(result)) {
			msg.what = 24;
			activity.handler.sendMessage(msg);
		} else if ("4".equals(result)) {
			msg.what = 24;
			activity.handler.sendMessage(msg);
		} else if ("TIMEOUT".equals(result)) {
			msg.what = 24;
			activity.handler.sendMessage(msg);
		} else if (result != null && !"1".equals(result) && !"4".equals(result)
				&& !"TIMEOUT".equals(result)) {
			if (type == 4) {
				KeyValuePair flagReason = ContractXmlParser.parseRegistrationResult(result);
				Message reasonMsg = activity.handler.obtainMessage();
				reasonMsg.what = 15;
				Bundle bundle = new Bundle();
				bundle.putString("reason", flagReason.getMessage());
				bundle.putString("flag", flagReason.getStatus());
				reasonMsg.setData(bundle);
				activity.handler.sendMessage(reasonMsg);
			} else if (type == 2) {
				// For type 2, status "1" stores the code on the activity without sending a
				// message. Status "0" sends what 15 with only a reason and no flag, and any other
				// status sends nothing.
				SponsorRecord codeResult = ContractXmlParser.parseVerificationCode(result, "2");
				if (codeResult.getStatus().equals("1")) {
					activity.valCode = codeResult.getAuthCode();
				} else if (codeResult.getStatus().equals("0")) {
					String reason = codeResult.getMessage();
					Message reasonMsg = activity.handler.obtainMessage();
					reasonMsg.what = 15;
					Bundle bundle = new Bundle();
					bundle.putString("reason", reason);
					reasonMsg.setData(bundle);
					activity.handler.sendMessage(reasonMsg);
				}
			}
		}
	}

	/** 启动注册请求线程 */
	static void startRegisterRequest(OrgRegisterActivity activity, String s0, String s1,
			String s2, String s3, String s4, String s5) {
		// Starts a new thread on every call, with nothing preventing several from running at once.
		new Thread(new OrgSubmitRunnable(activity, s0, s1, s2, s3, s4, s5)).start();
	}

	/** 处理注册返回信息，并把注册信息一起发给handler */
	static void handleRegisterResult(OrgRegisterActivity activity, String result,
			String account, String phone, String password, String orgName,
			String email, String businessNo) {
		// Uses the same sentinel handling as handleValCodeResult. Any other non-null reply is
		// reduced to its status flag and sent as what 16 together with every registration field. A
		// null result sends nothing.
		Message msg = activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		if ("1".equals(result)) {
			msg.what = 24;
			activity.handler.sendMessage(msg);
		} else if ("4".equals(result)) {
			msg.what = 24;
			activity.handler.sendMessage(msg);
		} else if ("TIMEOUT".equals(result)) {
			msg.what = 24;
			activity.handler.sendMessage(msg);
		} else if (result != null && !"1".equals(result) && !"4".equals(result)
				&& !"TIMEOUT".equals(result)) {
			String flag = ContractXmlParser.parseStatus(result);
			msg.what = 16;
			bundle.putString("flag", flag);
			bundle.putString("userAccountregister", account);
			bundle.putString("phoneregister", phone);
			bundle.putString("password", password);
			bundle.putString("orgNamregister", orgName);
			bundle.putString("emailNumregister", email);
			bundle.putString("businessNumregister", businessNo);
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
		}
	}

	/** 按钮监听 */
	public void onClick(View v) {
		// Built on every click, but only filled and used for the agreement link.
		Intent connectionFailedActivity = new Intent();
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.register_agreement:
			connectionFailedActivity.setClass(OrgRegisterActivity.this,
					FeedQuestionActivity.class);
			connectionFailedActivity.putExtra("questionCode", "registAgreement");
			startActivity(connectionFailedActivity);
			break;
		// The phone must be non-empty and a valid mobile number. An account check and a countdown
		// then run on separate threads, and valCode is cleared so a code received earlier no
		// longer matches.
		case R.id.get_verification_code_btn:
			String phoneNumber = phoneEdit.getText().toString().trim();
			if (phoneNumber == null || phoneNumber.length() == 0) {
				Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				if (FormValidator.isMobileNumber(phoneNumber)) {
					new Thread(new AccountCheckRunnable(this, phoneNumber)).start();
					new Thread(new CountdownRunnable(this)).start();
					valCode = null;
				} else {
					Toast.makeText(this, "输入的手机号码不合法！", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case R.id.registerUserButton:
			registerFlag = "1";
			userAccount = userAccountEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			orgName = orgNameEdit.getText().toString().trim();
			email = emailEdit.getText().toString().trim();
			businessNo = businessNoEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();

			// Any exception during validation or submission is only printed, ending the click with
			// no message to the user.
			try {
				boolean b;
				// Email is optional: an empty entry passes, and a non-empty one must satisfy
				// FormValidator.isEmail.
				if (email.equals("") || email == null) {
					email = "";
					b = true;
				} else {
					b = FormValidator.isEmail(email);
				}
				// Only the first failure is shown, in this order: account, phone empty, phone
				// format, organization name, email, business number empty and format, password
				// empty, password pattern, then verification code.
				if (userAccount == null || userAccount.length() == 0) {
					Toast.makeText(this, "账号不能为空！", Toast.LENGTH_SHORT).show();
				} else if (phone == null || phone.length() == 0) {
					Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else if (!FormValidator.isMobileNumber(phone)) {
					Toast.makeText(this, "输入的手机号码不合法！", Toast.LENGTH_SHORT)
							.show();
				} else if (orgName == null || orgName.length() == 0) {
					Toast.makeText(this, "机构名称不能为空！", Toast.LENGTH_SHORT).show();
				} else if (!b) {
					Toast.makeText(this, "请填写正确邮箱", Toast.LENGTH_SHORT).show();
				} else if (businessNo == null || businessNo.length() == 0) {
					Toast.makeText(this, "营业执照号码不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else if (!FormValidator.isIdCard(businessNo)) {
					Toast.makeText(this, "营业执照号码不合法！", Toast.LENGTH_SHORT).show();
				} else if (password == null || password.length() == 0) {
					Toast.makeText(this, "设置密码不为空", Toast.LENGTH_SHORT).show();
				} else {
					// Accepts three to twenty characters, each a letter, digit, underscore or in
					// the ASCII range '!' to '@', which includes marks such as '#', '.' and '?'.
					// For example, "ab" fails as too short and "abc#1" passes.
					String reg = "^[a-zA-Z0-9_!-@]{3,20}+$";
					Pattern pattern = Pattern.compile(reg);
					Matcher matcher = pattern.matcher(password);
					boolean result = matcher.matches();
					if (!result) {
						Toast.makeText(this, "密码格式 ，请输入正确验证码",
								Toast.LENGTH_SHORT).show();
					} else {
						String inputValcode = valCodesEdit.getText().toString()
								.trim();
						// equals against a null valCode is false, so no code is accepted before
						// one has arrived.
						if (inputValcode.equals(valCode)) {
							if ("1".equals(registerFlag)) {
								// The cancelable progress dialog is shown before the task starts,
								// and RegisterWithServletTask gets the trimmed form values.
								progressDialog = ProgressDialog.show(
										OrgRegisterActivity.this,
										getString(R.string.register_user),
										getString(R.string.wait), true);
								progressDialog.setCancelable(true);
								Thread mythread = new Thread(
										new RegisterWithServletTask(
												OrgRegisterActivity.this,
												userAccount, phone, password,
												orgName, email, businessNo));
								mythread.start();
							}
						} else {
							Toast.makeText(this, "验证码错误 ，请输入正确验证码",
									Toast.LENGTH_SHORT).show();
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	/** 创建Activity */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide every view id looked up below; a missing one leaves null and the
		// listener calls throw.
		setContentView(R.layout.register_org);
		
		sp = getSharedPreferences(PREFERENCE_NAME, 0);
		oldAccount = AppUtils.getSignUrl(sp);

		backButton = (LinearLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		/*** 账号姓名 手机号码 登录密码 ***/
		userAccountEdit = (EditText) this
				.findViewById(R.id.uaccountRegisterUserEditText);
		phoneEdit = (EditText) this.findViewById(R.id.phoneRegisterUserEditText);
		orgNameEdit = (EditText) this
				.findViewById(R.id.orgRegisterNameEditText);
		emailEdit = (EditText) this.findViewById(R.id.emilEdit);
		businessNoEdit = (EditText) this.findViewById(R.id.businessNoEditText);
		passwordEdit = (EditText) this.findViewById(R.id.passwordEditText);
		registerButton = (Button) this.findViewById(R.id.registerUserButton);

		valCodesEdit = (EditText) this.findViewById(R.id.get_verification_code_edit);


		getValCodeButton = (Button) this
				.findViewById(R.id.get_verification_code_btn);

		getValCodeButton.setOnClickListener(this);
		// Clicks on the code field fall to onClick's default branch and do nothing.
		valCodesEdit.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		agreement = (TextView) this
				.findViewById(R.id.register_agreement);
		checkBox = (CheckBox) this.findViewById(R.id.agreement_checkbox);
		agreement.setOnClickListener(this);
		// Only changes toggle the button, so its state before the first change is whatever the
		// layout sets.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (checkBox.isChecked()) {
					registerButton.setEnabled(true);
				} else {
					registerButton.setEnabled(false);
				}
			}
		});
	}
}
