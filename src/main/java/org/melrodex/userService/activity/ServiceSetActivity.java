/*
 * Sets a custom server. On open, a stored "urlSignFlag" of the form "ip&port&name" turns the
 * toggle on, fills the three fields and rewrites "urlSign" from those parts. saveServiceSettings
 * runs on the first back key press. With the toggle on, it checks the fields, builds the URL and
 * saves both keys when Patterns.WEB_URL accepts it. With the toggle off, it resets "urlSign" to
 * BaseDroidApp.url and clears the flag. It finishes the activity except on a validation failure.
 */
package org.melrodex.userService.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;
import org.emdev.BaseDroidApp;

public class ServiceSetActivity extends Activity {
	SharedPreferences prefs = null;
	private static String preferenceName = "preferenceTest";

	// id
	private TextView titleView;
	private EditText ipEdit;
	private EditText portEdit;
	private EditText serverNameEdit;
	private ToggleButton toggleButton;
	
	private LinearLayout backLayout;
	RelativeLayout ipLayout;
	RelativeLayout portLayout;
	RelativeLayout serviceLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_service);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(R.string.servert_set);

		// The fields are read from this store here and written back to it in saveServiceSettings.
		prefs = this.getSharedPreferences(preferenceName, 0);
		ipEdit = (EditText) findViewById(R.id.ip);
		portEdit = (EditText) findViewById(R.id.port);
		serverNameEdit = (EditText) findViewById(R.id.serverName);
		ipLayout = (RelativeLayout) findViewById(R.id.relativeIp);
		portLayout = (RelativeLayout) findViewById(R.id.relativePort);
		serviceLayout = (RelativeLayout) findViewById(R.id.relativeService);

		backLayout = (LinearLayout) this.findViewById(R.id.backButton);
		backLayout.setOnClickListener(backClickListener);

		// 开关
		toggleButton = (ToggleButton) findViewById(R.id.mTogBtn);
		toggleButton.setOnCheckedChangeListener(new ServiceCheckedListener(this));
		String urlSignFlag = prefs.getString("urlSignFlag", null);
		if (urlSignFlag != null) {
			toggleButton.setChecked(true);
			String val[] = urlSignFlag.split("&");
			ipEdit.setText(val[0].toString());
			portEdit.setText(val[1].toString());
			serverNameEdit.setText(val[2].toString());

			// Uses the same format as saveServiceSettings, so "urlSign" stays consistent with the
			// stored parts each time the screen opens.
			String complexUrlString = "http://" + val[0].toString() + ":"
					+ val[1].toString() + "/" + val[2].toString();
			prefs.edit().putString("urlSign", complexUrlString).commit();
		} else {
			toggleButton.setChecked(false);
		}

	}

	/**
	 * Field initialisers run at construction, before onCreate, so this is ready when the back
	 * layout is wired up.
	 */
	View.OnClickListener backClickListener = new ServiceSetClickListener(this);

	final void saveServiceSettings() {
		if (toggleButton.isChecked()) {
			// 如果用户设置了新的服务器，那么下次打开的时候自动跳转到新设置的服务器
			String ip = ipEdit.getText().toString().trim();
			String port = portEdit.getText().toString().trim();
			String serverName = serverNameEdit.getText().toString().trim();
			boolean isFlag = true;
			// Only the first empty field is reported, checked in the order ip, port, server name.
			if (AppUtils.isEmpty(ip)) {
				String names = getString(R.string.ip_isnot_null);
				HintMessage.presentation(this, names);
				isFlag = false;
			} else if (AppUtils.isEmpty(port)) {
				String names = getString(R.string.port_isnot_null);
				HintMessage.presentation(this, names);
				isFlag = false;
			} else if (AppUtils.isEmpty(serverName)) {
				String names = getString(R.string.servicename_isnot_null);
				HintMessage.presentation(this, names);
				isFlag = false;
			}

			if (isFlag) {
				String complexUrlString = "http://" + ip + ":" + port + "/"
						+ serverName;
				// The scheme is added here, so a prefix typed into the IP field is what the error
				// hint below warns about.
				if (Patterns.WEB_URL.matcher(complexUrlString).matches()) {
					// 保存IP 端口 服务名
					prefs.edit()
							.putString(
									"urlSignFlag",
									ip + "&" + port + "&"
											+ serverName).commit();
					// 保存Server地址
					prefs.edit().putString("urlSign", complexUrlString)
							.commit();
					Toast toast= Toast.makeText(this, "服务配置成功", Toast.LENGTH_LONG);
				 toast.setGravity(Gravity.CENTER, 0, 0);            
				 toast.show();  
					// Called only after both keys are saved; a rejected URL keeps the screen open
					// for correction.
					finish();

				} else {
					String errorMsg = "地址有误，查询格式是否正确，ip填写请勿加http或https前缀";
					HintMessage.presentation(this, errorMsg);
				}

			}
		} else {
			prefs.edit().putString("urlSign", BaseDroidApp.url).commit();
			// Putting null removes the key, so the next onCreate finds no flag and shows the
			// toggle off.
			prefs.edit().putString("urlSignFlag", null).commit();
			finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press saves; held-key repeats fall through and return false. Returning
		// true stops the default back handling, so leaving depends on finish() inside
		// saveServiceSettings.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			saveServiceSettings();
			return true;
		}
		return false;
	}


}
