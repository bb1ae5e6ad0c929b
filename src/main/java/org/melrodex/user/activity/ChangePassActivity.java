/*
 * Password change screen. onCreate records the screen size, takes the login name, user id and
 * server URL from the Intent, and wires the commit button and back layout to listener objects.
 * startChangePass runs ChangePassRunnable on a new thread. handleChangePassResult turns the
 * server's reply into a Message for the activity's handler, so the outcome is handled through that
 * handler rather than on the worker thread.
 */
package org.melrodex.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.pdflist.ScreenSize;

public class ChangePassActivity extends Activity {

	EditText oldPasswordEdit;

	EditText newPasswordEdit;

	EditText confirmPasswordEdit;

	TextView title;

	/**
	 * Static, so the value is shared by every instance of this screen; each onCreate overwrites it
	 * with the latest Intent extra.
	 */
	static String loginName;

	private Button commitButton;

	String conUrl;

	float density;

	private static String prefName = "preferenceTest";

	SharedPreferences prefs = null;

	private static String userId = null;

	/**
	 * These listeners and the handler are built during construction with a reference to this
	 * activity, before onCreate has looked up any views.
	 */
	View.OnClickListener commitListener = new ChangePassListener(this);

	Handler handler = new ChangePassHandler(this);

	View.OnClickListener backListener = new ChangePassFinishListener(this);

	ProgressDialog progressDialog;
	String newpassword;
	String unusedText;

	/**
	 * The runnable takes the user name before the old password, unlike this method's parameter
	 * order, so keep the two in step when changing either.
	 */
	static void startChangePass(ChangePassActivity activity,
			String oldPassword, String newPassword, String userName) {
		new Thread(new ChangePassRunnable(activity, userName, oldPassword,
				newPassword)).start();
	}

	// Translates the server response into a handler message
	static void handleChangePassResult(ChangePassActivity activity,
			String result) {
		Message message = activity.handler.obtainMessage();
		// Reply codes map to message what values: "1" to 9, "4" to 24, "TIMEOUT" to 5. Any other
		// non-null reply becomes 18, carrying the parsed remark message.
		if ("1".equals(result)) {
			message.what = 9;
			activity.handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 5;
			activity.handler.sendMessage(message);
		} else if (result != null && !"1".equals(result)
				&& !"4".equals(result) && !"TIMEOUT".equals(result)) {
			Message resultMessage = activity.handler.obtainMessage();
			String flag = ContractXmlParser.parseRemarks(result)
					.getMessage();
			resultMessage.what = 18;
			Bundle data = new Bundle();
			// The receiving side must read this exact key, spelled "falg".
			data.putString("falg", flag);
			resultMessage.setData(data);
			activity.handler.sendMessage(resultMessage);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// The scale is screen width over 320, with a floor of 2. For example, a width of 480 px
		// gives 1.5, raised to 2.0, and 1080 px gives 3.375. The width and height are also written
		// to the static ScreenSize fields for use elsewhere.
		density = ScreenSize.width / 320.0f;
		if (density < 2.0f) {
			density = 2.0f;
		}

		Intent intent = getIntent();
		prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		conUrl = intent.getStringExtra("conUrl");

		setContentView(R.layout.alert_user_pwd);

		title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.alertUserPwd));

		oldPasswordEdit = (EditText) findViewById(R.id.TFCardOldEditText);
		newPasswordEdit = (EditText) findViewById(R.id.TFCardNewEditText);
		confirmPasswordEdit = (EditText) findViewById(R.id.TFCardAffirmEditText);

		LinearLayout backLayout = (LinearLayout) ChangePassActivity.this
				.findViewById(R.id.backButton);
		View.OnClickListener cancelListener = new ChangePassCancelListener(this);
		backLayout.setOnClickListener(cancelListener);

		commitButton = (Button) findViewById(R.id.connButtonS);
		commitButton.setOnClickListener(commitListener);

	}

}
