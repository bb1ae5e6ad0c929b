/*
 * Password reset screen. The user enters an account, a new password twice, an email, a phone
 * number and an SMS code. The get-code button checks the phone number, clears verifyToken, and
 * starts ForgetPasswordCodeRunnable and a countdown runnable on their own threads. The server's
 * code reply comes back through handleResult with type 2 and is stored in verifyToken. Commit
 * validates the input locally, including the entered code against verifyToken, and then starts
 * ForgetPasswordResetRunnable, whose reply returns through handleResult with type 4. Every outcome
 * reaches the screen as a handler message.
 */
package org.melrodex.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import org.melrodex.avatar.FormValidator;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.SponsorRecord;

/**
 * 找回密码界面
 * 
 */
public class ForgetPassword extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_forget_password);
		this.backLayout = (LinearLayout) findViewById(R.id.backButton);
		getVerifiCodeButton = (Button) findViewById(R.id.get_verifi_btn);
		commitButton = (Button) findViewById(R.id.commit_btn);
		accountEdit = (EditText) findViewById(R.id.edit_acount);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_password_true);
		emailEdit = (EditText) findViewById(R.id.edit_email);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		verifyCodeEdit = (EditText) findViewById(R.id.edit_verifi);

		backLayout.setOnClickListener(this);
		getVerifiCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		Intent intent = ForgetPassword.this.getIntent();
		conUrl = intent.getStringExtra("conUrl");
	}

	private LinearLayout backLayout;
	private Button commitButton;

	String conUrl;

	String logTag = "ForgetPassword";
	public ProgressDialog progressDialog;

	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private EditText emailEdit;
	private EditText phoneEdit;
	private EditText verifyCodeEdit;
	Button getVerifiCodeButton;

	/**
	 * Null until a code is requested. Each new request sets it to "", and it takes the server's
	 * code when the reply has status "1".
	 */
	String verifyToken;

	Handler handler = new ForgetPasswordHandler(this);

	// Translates a server response into a handler message; type 4 is the
	// password reset, type 2 the verification code request
	static void handleResult(ForgetPassword activity, String result, int type) {
		Message message = activity.handler.obtainMessage();
		// "1", "4" and "TIMEOUT" all produce what 24, whatever the request type. A null result
		// sends nothing.
		if ("1".equals(result)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if (result != null && !"1".equals(result)
				&& !"4".equals(result) && !"TIMEOUT".equals(result)) {
			// A reset reply is parsed into a status and a reason, which are sent as what 202 under
			// the keys "status" and "reason".
			if (type == 4) {
				StringPair resetResult = ContractXmlParser
						.parseStatusReason(result);
				String status = resetResult.first;
				Message resultMessage = activity.handler.obtainMessage();
				resultMessage.what = 202;
				Bundle data = new Bundle();
				data.putString("status", status);
				data.putString("reason", resetResult.second);
				resultMessage.setData(data);
				activity.handler.sendMessage(resultMessage);
			} else if (type == 2) {
				SponsorRecord codeResult = ContractXmlParser
						.parseVerificationCode(result, "2");
				// Status "1" only stores the code and sends no message. Status "0" sends the
				// server's reason as what 15. Any other status does nothing.
				if (codeResult.getStatus().equals("1")) {
					activity.verifyToken = codeResult.getAuthCode();
				} else if (codeResult.getStatus().equals("0")) {
					String reason = codeResult.getMessage();
					Message resultMessage = activity.handler.obtainMessage();
					resultMessage.what = 15;
					Bundle data = new Bundle();
					data.putString("reason", reason);
					resultMessage.setData(data);
					activity.handler.sendMessage(resultMessage);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;

		case R.id.commit_btn:
			// The dialog is shown before validation, so it is already up on both the submit path
			// and the validation-failure path.
			progressDialog = ProgressDialog.show(ForgetPassword.this,
					getString(R.string.commit_hint), getString(R.string.wait),
					true);
			progressDialog.setCancelable(false);

			String userAcount = accountEdit.getText().toString().trim();
			String newPassword = passwordEdit.getText().toString().trim();
			String confirmPassword = confirmPasswordEdit.getText().toString()
					.trim();
			String emailAddress = emailEdit.getText().toString().trim();
			String phoneNumber = phoneEdit.getText().toString().trim();
			String verifyCode = verifyCodeEdit.getText().toString().trim();

			String validateReason = validateInput(userAcount, newPassword,
					confirmPassword, phoneNumber, verifyCode);
			// validateInput returns the sentinel "提交" on success. Any other string is the reason
			// shown through message 15, and that includes "" when validation threw.
			if (validateReason.equals("提交")) {
				// confirmPassword is sent as the new password; it equals newPassword once
				// validation has passed. The verification code itself is not sent.
				new Thread(new ForgetPasswordResetRunnable(this, userAcount,
						confirmPassword, emailAddress, phoneNumber)).start();
			} else {
				Message resetPassMessage = this.handler.obtainMessage();
				resetPassMessage.what = 15;
				Bundle data = new Bundle();
				data.putString("reason", validateReason);
				resetPassMessage.setData(data);
				this.handler.sendMessage(resetPassMessage);
			}
			break;

		case R.id.get_verifi_btn:
			String phoneStr = phoneEdit.getText().toString().trim();
			boolean phoneIsNotNull = true;
			// trim() never returns null, so this check reduces to "not empty".
			phoneIsNotNull = phoneStr != null && phoneStr.length() != 0;
			if (phoneIsNotNull) {
				if (FormValidator.isMobileNumber(phoneStr)) {
					// Clearing the token makes a previously received code fail validation until
					// the new reply arrives, because an empty token is rejected.
					this.verifyToken = "";
					new Thread(new ForgetPasswordCodeRunnable(this, phoneStr))
							.start();
					new Thread(new VerificationCountdownRunnable(this)).start();
				} else {
					Toast.makeText(this, "输入的手机号码不合法！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "手机号码不能为空！需要接收验证码", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order, and the first failure decides the reason. The four main fields are
	 * checked first, then the phone number, then the password length, where 6 to 20 characters are
	 * allowed (for example, "abc12" has 5 and fails). After that come the password match and the
	 * code.
	 */
	private String validateInput(String userAcount, String newPassword,
			String confirmPassword, String phoneNumber, String verifyCode) {

		String val = "";

		try {
			if (userAcount.isEmpty() || newPassword.isEmpty()
					|| confirmPassword.isEmpty() || verifyCode.isEmpty()) {
				val = "请填写完整信息";

			} else if (phoneNumber.isEmpty()) {
				val = "请填写手机验证验证码";

			} else if (newPassword.length() <= 5 || newPassword.length() > 20) {
				val = "请设置密码为6-20位";
			} else if (!newPassword.equals(confirmPassword)) {
				val = "修改密码与确认密码请一致";
			} else if (!verifyCode.equals(this.verifyToken)
					|| this.verifyToken.equals("")) {
				val = "请填写正确验证码";
			}else{
				
				val = "提交";
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return val;
	}
}
