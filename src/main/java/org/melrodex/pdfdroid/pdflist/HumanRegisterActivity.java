/*
 * Runs a registration screen that switches between a personal form and an organization form,
 * requests a phone verification code and submits the registration, with all network work on new
 * threads. onClick checks input on the UI thread and starts worker tasks, passing each one this
 * activity. The static handle*Result methods turn a raw server reply into a Message for
 * resultHandler, using the codes 24, 23, 16 and 15. expectedCode is shared across threads: a code
 * request clears it, a successful verification reply fills it, and commit reads it, so a code must
 * be received before commit can pass.
 */
package org.melrodex.pdfdroid.pdflist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivia.setting.FeedQuestionActivity;
import com.dratetro.azt.asignon.R;
import org.melrodex.avatar.FormValidator;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.model.KeyValuePair;
import org.melrodex.pdfdroid.model.SponsorRecord;

/**
 * Handles clicks for its own views; onCreate registers this activity as the listener on each
 * clickable view.
 */
public class HumanRegisterActivity extends Activity implements View.OnClickListener
{

	private LinearLayout backLayout;

	private View humanRegisterLine;

	private View orgRegisterLine;

	private View emailView;

	private TextView humanRegisterTv;

	private TextView orgRegisterTv;

	private TextView orgNameLabel;

	private TextView agreementTv;

	private EditText accountEdit;

	private EditText passwordEdit;

	private EditText confirmPasswordEdit;

	private EditText orgNameEdit;

	private EditText phoneEdit;

	private EditText verificationEdit;

	private EditText emailEdit;

	private LinearLayout emailLayout;

	Button verificationButton;

	private Button commitButton;

	/**
	 * Name of the private preferences file that onCreate opens.
	 */
	private static String prefsName = "preferenceTest";

	/**
	 * Starts as true, so until the personal tab is tapped, commit requires a valid email and
	 * passes it on.
	 */
	Boolean isOrgRegister = true;

	String savedAccount;

	/**
	 * Compared with the entered phone joined to the entered code at commit; it is reset to null on
	 * each code request.
	 */
	String expectedCode = null;

	SharedPreferences prefs = null;

	Handler verifyHandler = new HumanCountdownHandler(this);

	/**
	 * Starts HumanSubmitTask on a new thread with the four strings unchanged and returns at once
	 * without waiting.
	 */
	static void startRegisterRequest(HumanRegisterActivity activity, String s, String s1, String s2, String s3)
	{
		new Thread(new HumanSubmitTask(activity, s, s1, s2, s3)).start();
	}

	/**
	 * Same as startRegisterRequest, but the task takes five strings.
	 */
	static void startRegisterRequestWithEmail(HumanRegisterActivity activity, String s, String s1, String s2, String s3, String s4)
	{
		new Thread(new HumanRegisterSubmitTask(activity, s, s1, s2, s3, s4)).start();
	}

	// "1", "4" and "TIMEOUT" are failure replies; anything else is parsed as a server response
	static void handleRegisterResult(HumanRegisterActivity activity, String result, String account, String phone,
			String password, String name, String email)
	{
		// A null result matches no branch, so no message is sent; the three failure replies all
		// send code 24 with no data.
		Message message = activity.resultHandler.obtainMessage();
		Bundle bundle = new Bundle();
		if ("1".equals(result))
		{
			message.what = 24;
			activity.resultHandler.sendMessage(message);
		}
		else if ("4".equals(result))
		{
			message.what = 24;
			activity.resultHandler.sendMessage(message);
		}
		else if ("TIMEOUT".equals(result))
		{
			message.what = 24;
			activity.resultHandler.sendMessage(message);
		}
		else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result))
		{
			// Any other non-null reply is parsed for its status flag and sent as code 16 together
			// with the submitted fields, so the handler gets both the outcome and the entered
			// data.
			String flag = ContractXmlParser.parseStatus(result);
			message.what = 16;
			bundle.putString("flag", flag);
			bundle.putString("userAccountregister", account);
			bundle.putString("phoneregister", phone);
			bundle.putString("password", password);
			bundle.putString("name", name);
			bundle.putString("email", email);
			message.setData(bundle);
			activity.resultHandler.sendMessage(message);
		}
	}

	/**
	 * Uses the same failure mapping as handleRegisterResult but sends code 23; a null result sends
	 * nothing.
	 */
	static void handleVerificationResult(HumanRegisterActivity activity, String result)
	{
		Message message = activity.resultHandler.obtainMessage();
		if ("1".equals(result))
		{
			message.what = 23;
			activity.resultHandler.sendMessage(message);
		}
		else if ("4".equals(result))
		{
			message.what = 23;
			activity.resultHandler.sendMessage(message);
		}
		else if ("TIMEOUT".equals(result))
		{
			message.what = 23;
			activity.resultHandler.sendMessage(message);
		}
		else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result))
		{
			SponsorRecord codeResult = ContractXmlParser.parseVerificationCode(result, "2");
			// Status "1" appends the returned code to expectedCode and starts the countdown
			// thread; status "0" forwards the server's message as code 15; any other status sends
			// nothing.
			if (codeResult.getStatus().equals("1"))
			{
				activity.expectedCode = activity.expectedCode + codeResult.getAuthCode();
				new Thread(new HumanCountdownRunnable(activity)).start();
			}
			else if (codeResult.getStatus().equals("0"))
			{
				String reason = codeResult.getMessage();
				Message reasonMessage = activity.resultHandler.obtainMessage();
				reasonMessage.what = 15;
				Bundle bundle = new Bundle();
				bundle.putString("reason", reason);
				reasonMessage.setData(bundle);
				activity.resultHandler.sendMessage(reasonMessage);
			}
		}
	}

	/**
	 * Failure replies send code 24; a parsed reply is sent as code 15 with both its flag and its
	 * message.
	 */
	static void handleStatusResult(HumanRegisterActivity activity, String result)
	{
		Message message = activity.resultHandler.obtainMessage();
		if ("1".equals(result))
		{
			message.what = 24;
			activity.resultHandler.sendMessage(message);
		}
		else if ("4".equals(result))
		{
			message.what = 24;
			activity.resultHandler.sendMessage(message);
		}
		else if ("TIMEOUT".equals(result))
		{
			message.what = 24;
			activity.resultHandler.sendMessage(message);
		}
		else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result))
		{
			KeyValuePair status = ContractXmlParser.parseRegistrationResult(result);
			Message statusMessage = activity.resultHandler.obtainMessage();
			statusMessage.what = 15;
			Bundle bundle = new Bundle();
			bundle.putString("flag", status.getStatus());
			bundle.putString("reason", status.getMessage());
			statusMessage.setData(bundle);
			activity.resultHandler.sendMessage(statusMessage);
		}
	}

	/**
	 * Restores the code button after the click handler disabled it and set the waiting text; it
	 * changes views, so it must run on the UI thread.
	 */
	public final void resetVerifyButton()
	{
		verificationButton.setBackgroundResource(R.drawable.get_verification_code_btn);
		verificationButton.setText("获取验证码");
		verificationButton.setClickable(true);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backButton:
			finish();
			break;
		// Personal mode hides the email row and clears isOrgRegister, so commit skips the email
		// check and sends a null email.
		case R.id.human_register_tv:
			orgNameLabel.setText("用户姓名");
			orgNameEdit.setHint("请输入用户姓名");
			humanRegisterLine.setBackgroundColor(Color.parseColor("#197FEE"));
			orgRegisterLine.setBackgroundColor(Color.parseColor("#ffffff"));
			humanRegisterTv.setTextColor(Color.parseColor("#197FEE"));
			orgRegisterTv.setTextColor(getResources().getColor(R.color.black));
			emailLayout.setVisibility(View.GONE);
			emailView.setVisibility(View.GONE);
			isOrgRegister = false;
			break;
		// Organization mode reverses the personal tab: it shows the email row and makes email
		// required again.
		case R.id.org_register_tv:
			orgNameLabel.setText("机构名称");
			orgNameEdit.setHint("请输入完整的机构名称");
			humanRegisterLine.setBackgroundColor(Color.parseColor("#ffffff"));
			orgRegisterLine.setBackgroundColor(Color.parseColor("#197FEE"));
			humanRegisterTv.setTextColor(getResources().getColor(R.color.black));
			orgRegisterTv.setTextColor(Color.parseColor("#197FEE"));
			emailLayout.setVisibility(View.VISIBLE);
			emailView.setVisibility(View.VISIBLE);
			isOrgRegister = true;
			break;
		case R.id.btn_get_verification:
			String phone = phoneEdit.getText().toString().trim();

			// An empty or invalid number only shows a toast, and the button stays clickable.
			if (phone != null && phone.length() != 0)
			{
				if (FormValidator.isMobileNumber(phone))
				{
					// Drops the code from any earlier request and disables the button until
					// resetVerifyButton runs, so the user cannot send a second request while one
					// is pending.
					expectedCode = null;
					verificationButton.setBackgroundResource(R.drawable.get_verification_code_btn);
					verificationButton.setText("请稍候");
					verificationButton.setClickable(false);
					new Thread(new CheckAccountTask(this, phone)).start();
				}
				else
				{
					Toast.makeText(this, "输入的手机号码不合法！", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_commit:
			String account = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			String confirmPassword = confirmPasswordEdit.getText().toString().trim();
			String orgName = orgNameEdit.getText().toString().trim();
			String phoneNum = phoneEdit.getText().toString().trim();
			String verifyCode = verificationEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			// Every field except email is required; email is checked only in organization mode.
			if (account.equals("") || password.equals("") || confirmPassword.equals("") || orgName.equals("")
					|| phoneNum.equals("") || verifyCode.equals(""))
			{
				Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
			}
			else
			{
				if (FormValidator.isMobileNumber(phoneNum))
				{
					if (isOrgRegister)
					{
						if (FormValidator.isEmail(email))
						{

						}
						else
						{
							Toast.makeText(this, "邮箱地址有误", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// Accepts lengths 6 through 20: length 5 is rejected, 6 and 20 pass, and 21 is
					// rejected.
					if (password.length() > 5 && password.length() <= 20)
					{
						if (password.equals(confirmPassword))
						{
							// No code has been received yet for this phone number
							if (expectedCode == null || expectedCode.length() < 17)
							{
								Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
								return;
							}
							Log.d("devlog", "checking verification code");
							// With an 11-character phone and a 6-character code, expectedCode is
							// 17 characters. For phone 12345678901 and code 654321,
							// substring(11,17) gives 654321, and the next check compares
							// 12345678901654321 with the whole value. That second check also
							// rejects a phone number edited after the code was requested.
							if (verifyCode.equals(expectedCode.substring(11, 17)))
							{
								if ((phoneNum + verifyCode).equals(expectedCode))
								{
									if (isOrgRegister)
									{
										// Organization registration shows a dialog that cannot be
										// cancelled and sends the email; the personal branch below
										// allows cancelling and sends null for the email.
										progressDialog = ProgressDialog.show(this, getString(R.string.register_user), getString(R.string.wait), true);
										progressDialog.setCancelable(false);
										// confirmPassword is passed as the password; at this point
										// it equals password.
										startRegistration(account, phoneNum, confirmPassword, orgName, email);
									}
									else
									{
										if ("1".equals("1"))
										{
											progressDialog = ProgressDialog.show(this, getString(R.string.register_user), getString(R.string.wait), true);
											progressDialog.setCancelable(true);
											startRegistration(account, phoneNum, confirmPassword, orgName, null);
										}
									}
								}
								else
								{
									Toast.makeText(this, "手机号请与获取验证码手机号一致", Toast.LENGTH_SHORT).show();
								}
							}
							else
							{
								Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							Toast.makeText(this, "密码与确认密码请一致", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(this, "设置密码位数为6-20", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(this, "请填写正确手机号码", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// Opens FeedQuestionActivity with the question code for the registration agreement.
		case R.id.tv_agreement:
			Intent intent1 = new Intent();
			intent1.setClass(this, FeedQuestionActivity.class);
			intent1.putExtra("questionCode", "registAgreement");
			startActivity(intent1);
			break;
		default:
			break;
		}

	}

	/**
	 * Receives every Message built by the handle*Result methods; because it is a field
	 * initializer, it exists before onCreate runs.
	 */
	Handler resultHandler = new RegisterResultHandler(this);

	/**
	 * Returns immediately; the outcome arrives later through the worker task rather than from this
	 * method.
	 */
	private void startRegistration(final String account, final String phoneNum, final String password, final String orgName, final String email)
	{
		new Thread(new HumanRegisterServletTask(this, account, phoneNum, password, orgName, email)).start();
	}

	/**
	 * Assigned only when a registration is started; until then it is null.
	 */
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_human);
		// prefs and savedAccount are loaded before any view lookup, from the private file named by
		// prefsName.
		prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		savedAccount = AppUtils.getSignUrl(prefs);
		// The lookups must come after setContentView; each clickable view below gets this activity
		// as its listener.
		backLayout = (LinearLayout) findViewById(R.id.backButton);
		humanRegisterLine = (View) findViewById(R.id.human_register_line);
		orgRegisterLine = (View) findViewById(R.id.org_register_line);
		emailView = (View) findViewById(R.id.email_view);
		humanRegisterTv = (TextView) findViewById(R.id.human_register_tv);
		orgRegisterTv = (TextView) findViewById(R.id.org_register_tv);
		orgNameLabel = (TextView) findViewById(R.id.tv_org_name);
		agreementTv = (TextView) findViewById(R.id.tv_agreement);
		accountEdit = (EditText) findViewById(R.id.edit_account);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_password_true);
		orgNameEdit = (EditText) findViewById(R.id.edit_orgname);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		verificationEdit = (EditText) findViewById(R.id.edit_verification);
		emailEdit = (EditText) findViewById(R.id.edit_email);
		emailLayout = (LinearLayout) findViewById(R.id.email_lin);
		verificationButton = (Button) findViewById(R.id.btn_get_verification);
		commitButton = (Button) findViewById(R.id.btn_commit);
		verificationButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		humanRegisterTv.setOnClickListener(this);
		orgRegisterTv.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		agreementTv.setOnClickListener(this);
	}

}
