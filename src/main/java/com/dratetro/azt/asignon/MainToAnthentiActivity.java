/*
 * Shows the account's real-name authentication state and sends the authenticate button to the
 * matching form. onCreate copies the session values, user type, state and admin flag from the
 * launching intent, then sets the status images and the button. State "0" shows the empty image,
 * "1" disables the button as in progress, "2" shows success, disables the button and opens a help
 * dialog, and "3" shows the failure image. For state "3", onResume opens a dialog with the reason
 * cached under account plus "autherResult". The single authHintDialog field limits each instance
 * to one dialog, which onDestroy dismisses.
 */
package com.dratetro.azt.asignon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivia.view.MessageDialog;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.avatar.PrefsCache;

public class MainToAnthentiActivity extends Activity implements View.OnClickListener {
	
	private String conUrl;
	private String loginName;
	private String userId;
	private String account;
	private TextView userNameView;
	private LinearLayout backLayout;
	private String userType;
	private Button authButton;
	/**
	 * Read from the "menberState" extra and compared in onCreate, onResume and onClick, so it must
	 * be non-null. Values other than "0" to "3" leave the layout's default views.
	 */
	private String memberState;
	private String orgId;
	private String orgName;
	private ImageView successImage;
	private ImageView northingImage;
	private ImageView failImage;
	/**
	 * Consulted only when userType is "1": "1" opens OrgAuthenticationfirst, and anything else
	 * opens HumanAuthenti.
	 */
	private String adminPower;
	private MessageDialog authHintDialog = null;
	private String authResult;

	/**
	 * 向跳转的intent中添加数据
	 */
	private void putUserExtras(Intent in){
		
		in.putExtra("loginname", loginName);
		in.putExtra("userId", userId);
		in.putExtra("conUrl", conUrl);
		in.putExtra("account", account);
		in.putExtra("orgid", orgId);		
		in.putExtra("orgname",orgName);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.authenti_btn:
			// States "1" and "2" only show a hint. States "0" and "3" open a form, so a failed
			// state can be resubmitted.
			if (memberState.equals("1")) {
				HintMessage.presentation(this,"正在实名认证中，无需再次认证");
			} else if(memberState.equals("0")||memberState.equals("3")){
				// Example: userType "1" with adminPower "1" opens OrgAuthenticationfirst with
				// states "1", and with any other adminPower it opens HumanAuthenti with states
				// "3". userType "2" opens HumanAuthenti with states "2", and other types start
				// nothing.
				if (userType.equals("1")) {
					if (adminPower.equals("1")) {
						Intent intent = new Intent(MainToAnthentiActivity.this,OrgAuthenticationfirst.class);
						putUserExtras(intent);
						intent.putExtra("states", userType);
						startActivity(intent);
					} else {
						Intent intent = new Intent(MainToAnthentiActivity.this,HumanAuthenti.class);
						putUserExtras(intent);
						intent.putExtra("states", "3");
						startActivity(intent);
					}

				} else if (userType.equals("2")) {
					Intent intent = new Intent(MainToAnthentiActivity.this,HumanAuthenti.class);
					putUserExtras(intent);
					intent.putExtra("states", userType);
					startActivity(intent);
				}
			} else if(memberState.equals("2")){
				HintMessage.presentation(this,"已实名认证，无需再次认证");
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_to_anthenti);
		// 实例化用户名
		userNameView = (TextView) findViewById(R.id.user_name);
		
		backLayout = (LinearLayout) findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);
		
		authButton = (Button) findViewById(R.id.authenti_btn);
		authButton.setOnClickListener(this);
		
		failImage = (ImageView) findViewById(R.id.my_auth_state_fail);
		northingImage = (ImageView) findViewById(R.id.my_auth_state_northing);
		successImage = (ImageView) findViewById(R.id.my_auth_state_success);
		
		Intent intent = getIntent();
		conUrl = intent.getStringExtra("conUrl");
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		account = intent.getStringExtra("account");
		
		userType = intent.getStringExtra("userType");
		memberState = intent.getStringExtra("menberState");
		orgId = intent.getStringExtra("orgid");
		orgName = intent.getStringExtra("orgname");
		adminPower = intent.getStringExtra("adminPower");
		if (memberState.equals("0")) {
			northingImage.setVisibility(View.VISIBLE);
			failImage.setVisibility(View.GONE);
			successImage.setVisibility(View.GONE);
		} else if (memberState.equals("1")) {
			northingImage.setVisibility(View.VISIBLE);
			failImage.setVisibility(View.GONE);
			successImage.setVisibility(View.GONE);
			authButton.setBackgroundResource(R.drawable.auth_activity_btn_false);
			authButton.setEnabled(false);
			authButton.setText("认证中");
		} else if (memberState.equals("2")) {
			northingImage.setVisibility(View.GONE);
			failImage.setVisibility(View.GONE);
			successImage.setVisibility(View.VISIBLE);
			authButton.setBackgroundResource(R.drawable.auth_activity_btn_false);
			authButton.setEnabled(false);
			authButton.setText("已认证");
			// The null check keeps it to one dialog; here the dialog shows the authenti_help text,
			// left-aligned.
			if (authHintDialog == null) {
				authHintDialog = new MessageDialog(MainToAnthentiActivity.this, "温馨提示", getString(R.string.authenti_help),Gravity.LEFT);
				authHintDialog.show();
			}

		} else if (memberState.equals("3")) {
			northingImage.setVisibility(View.GONE);
			failImage.setVisibility(View.VISIBLE);
			successImage.setVisibility(View.GONE);

		}

		userNameView.setText(account);
	}

	@Override
	protected void onResume() {
		
		// Read on every resume but used only for state "3"; a missing entry yields the empty
		// default.
		authResult = PrefsCache.getInstance(this).getStringOrDefault(
				account + "autherResult", "");
		
		// 登录实名认证失败的时候要弹框提示失败的原因
		if (memberState.equals("3")) {
			// An empty cached reason falls back to a fixed text saying the rejection reason is
			// unknown.
			if (!(authResult.equals("")) && authResult != null) {
				// authHintDialog is never reset to null, so the reason appears once per instance
				// even across repeated resumes.
				if (authHintDialog == null) {
					authHintDialog = new MessageDialog(MainToAnthentiActivity.this, "失败原因", authResult,Gravity.CENTER);
					authHintDialog.show();
				}
			} else{
				if (authHintDialog == null) {
					authHintDialog = new MessageDialog(MainToAnthentiActivity.this, "失败原因","驳回原因未知",Gravity.CENTER);
					authHintDialog.show();
				}
			}

		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog window does not outlive the activity.
		if (authHintDialog != null) {
			authHintDialog.dismiss();
		}
		super.onDestroy();
	}
	
	
}
