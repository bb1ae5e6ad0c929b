/*
 * Collects an account name and a password typed twice, checks them on the main thread, and hands a
 * valid account name to a RegisterRequestTask on a new thread while an indeterminate progress
 * dialog is shown. Server replies come back through handleResult, which wraps them in Messages
 * posted to the activity's handler so the UI reacts on the main thread. onCreate has to run first,
 * since it binds every view used in onClick and reads the organization and connection values from
 * the launch intent.
 */
package com.dratetro.azt.asignon;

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
import android.widget.TextView;

import com.welrivia.setting.FeedQuestionActivity;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.user.activity.StringPair;

public class AddOrgPerson extends Activity implements View.OnClickListener {
	private LinearLayout backButton; // 返回键
	private Button commitButton; // 添加用户按钮
	/**
	 * Filled from the launch intent extras in onCreate; each is null when its extra is absent.
	 */
	String orgName,conUrl,orgId;
	private String userId,account;
	EditText accountInput,repeatPasswordInput; // 用户输入的账户名，密码和确认密码
	private EditText passwordInput; // 用户输入的账户名，密码和确认密码
	private TextView agreementView;
	public ProgressDialog progressDialog; // 请稍等框
	/**
	 * Created with the instance, so it exists before any background task can post to it.
	 */
	Handler handler=new AddOrgPersonHandler(AddOrgPerson.this);

	// 根据服务器返回结果向 handler 发送消息，requestType 为 1 或 2 时按不同格式解析
	static void handleResult(AddOrgPerson person, String result, int requestType) {
		Message message = person.handler.obtainMessage();
		Bundle bundle = new Bundle();
		// The codes "1", "4" and "TIMEOUT" all become what 24 with no data attached.
		if ("1".equals(result)) {
			message.what = 24;
			person.handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			person.handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 24;
			person.handler.sendMessage(message);
		} else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			// Type 1 yields what 15 with flag and reason, type 2 yields what 16 with the flag
			// only; any other type sends nothing.
			if (requestType == 1) {
				StringPair statusResult = ContractXmlParser.parseStatusReason(result);
				message.what = 15;
				bundle.putString("flag", statusResult.first);
				bundle.putString("reason", statusResult.second);
				message.setData(bundle);
				person.handler.sendMessage(message);
			} else if (requestType == 2) {
				String flag = ContractXmlParser.parseStatus(result);
				message.what = 16;
				bundle.putString("flag", flag);
				message.setData(bundle);
				person.handler.sendMessage(message);
			}
		}
	}

	/**
	 * Runs a SubmitOrgTask with the login name and password on a new thread, keeping the request
	 * off the main thread.
	 */
	@SuppressWarnings("deprecation")
	public final void register(final String loginName, final String passwordcode) {
		new Thread(new SubmitOrgTask(AddOrgPerson.this, loginName, passwordcode)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backButton:
				this.finish();
				break;
			case R.id.register_agreement: {
				Intent intent = new Intent();
				intent.setClass(AddOrgPerson.this, FeedQuestionActivity.class);
				intent.putExtra("questionCode", "registAgreement");
				startActivity(intent);
			}
			break;
			case R.id.add_commit_btn:
				// Emptiness is tested on the raw text, so a field holding only spaces passes this
				// check.
				if (accountInput.getText().toString().isEmpty()||passwordInput.getText().toString().isEmpty()||repeatPasswordInput.getText().toString().isEmpty()){
					HintMessage.presentation(AddOrgPerson.this, "请填写完整信息");
				}else{
					// Length counts untrimmed characters and must be 6 to 20: "abcde" is rejected,
					// a 20-character password is accepted.
					if(passwordInput.length()>5&&passwordInput.length()<=20){
						// Both values are trimmed before comparing, so "secret1 " matches
						// "secret1".
						if(passwordInput.getText().toString().trim().equals(repeatPasswordInput.getText().toString().trim())){
							progressDialog = ProgressDialog.show(AddOrgPerson.this,getString(R.string.register_user), getString(R.string.wait),true);
							// The user can dismiss the dialog with back while the request is still
							// running.
							progressDialog.setCancelable(true);
							String loginname=accountInput.getText().toString().trim();
							// Only the trimmed account name goes to the task; the password fields
							// are not passed here.
							new Thread(new RegisterRequestTask(AddOrgPerson.this, loginname)).start();
						}else{
							HintMessage.presentation(AddOrgPerson.this, "请保持密码与确认密码一致");
						}
					}else{
						HintMessage.presentation(AddOrgPerson.this, "用户密码请设置为6-20位");
					}
				}
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_org_person);
		backButton = (LinearLayout) this.findViewById(R.id.backButton);
		commitButton = (Button) this.findViewById(R.id.add_commit_btn);
		accountInput = (EditText) this.findViewById(R.id.add_account);
		passwordInput = (EditText) this.findViewById(R.id.add_password);
		repeatPasswordInput = (EditText) this.findViewById(R.id.add_repeat_password);
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		agreementView = (TextView) this.findViewById(R.id.register_agreement);
		agreementView.setOnClickListener(this);

		Intent intent=this.getIntent();
		userId=intent.getStringExtra("userId");
		account=intent.getStringExtra("account");
		conUrl=intent.getStringExtra("conUrl");
		orgId=intent.getStringExtra("orgId");
		orgName=intent.getStringExtra("orgname");
	}

}
