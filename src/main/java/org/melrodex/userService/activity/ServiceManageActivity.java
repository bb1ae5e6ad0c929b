/*
 * Service menu with back, import and choose buttons. Import and choose both open
 * ServiceFunctionActivity with "status" set to "1" or "2", which picks the screen that activity
 * builds. The back button finishes this activity.
 */
package org.melrodex.userService.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.pdflist.ScreenSize;

public class ServiceManageActivity extends Activity implements
		View.OnClickListener {
	TextView titleView;
	float scale;
	SharedPreferences prefs = null;
	private static String preferenceName = "preferenceTest";

	// 按钮布局区
	private Button importButton;
	private Button choiceButton;
	private Button backButton;
	/**
	 * The value sent for each button; it must equal the status strings ServiceFunctionActivity
	 * compares against.
	 */
	private String importStatus = "1";
	private String choiceStatus = "2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取屏幕尺寸
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// 按钮字体大小自适应
		scale = ScreenSize.width / 320f;
		if (scale < 2)
			scale = 2f;
		setContentView(R.layout.service_manage);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setTextSize((int) (8 * (scale + 1)));
		// 返回按钮
		backButton = (Button) this.findViewById(R.id.connButtonZ);
		backButton.setOnClickListener(this);
		importButton = (Button) this.findViewById(R.id.import_service_Button);
		importButton.setOnClickListener(this);
		choiceButton = (Button) this.findViewById(R.id.choice_service_Button);
		choiceButton.setOnClickListener(this);

	}

	/* Button按钮跳转监听 */
	public void onClick(View v) {
		// One listener serves all three buttons and tells them apart by view id.
		switch (v.getId()) {
		case R.id.connButtonZ:
			finish();
			break;
		case R.id.import_service_Button:
			openServiceActivity(importStatus);
			break;
		case R.id.choice_service_Button:
			openServiceActivity(choiceStatus);
			break;

		default:
			break;
		}
	}

	private void openServiceActivity(String status) {
		// Starts a new activity each time, so this menu stays below it and shows again when the
		// service screen finishes.
		Intent it = new Intent(this,
				org.melrodex.userService.activity.ServiceFunctionActivity.class);
		it.putExtra("status", status);
		startActivity(it);
	}

}
