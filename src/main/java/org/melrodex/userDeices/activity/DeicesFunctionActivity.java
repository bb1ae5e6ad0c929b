/*
 * Shows the two actions for a signing device: starting it and cancelling it. onCreate copies the
 * login name, user id and server address from the launching intent into fields, opens the
 * "preferenceTest" preferences and makes the start, cancel and back layouts click targets of this
 * activity. A click on start or cancel runs DeicesStartRunnable or DeicesTopRunnable on a new
 * thread. Those runnables read the fields and post numeric result codes to messageHandler, which
 * shows hints on the thread that built the activity.
 */
package org.melrodex.userDeices.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.pdflist.ScreenSize;

/**
 * 签名设备管理
 * 
 * @Description: 设备管理界面。包括启动设备、注销设备
 */
public class DeicesFunctionActivity extends Activity implements View.OnClickListener {

	/**
	 * Static so the runnables can read it through the class name; every onCreate overwrites it, as
	 * it does userId.
	 */
	static String loginName;
	static String userId = null;
	public ProgressDialog progressDialog;
	TextView titleView;
	/**
	 * Screen width divided by 320, with a floor of 2. For example, 1080 px gives 3.375, so the
	 * title size is (int)(8 * 4.375) = 35.
	 */
	float scale;
	SharedPreferences prefs = null;
	static String preferenceName = "preferenceTest";
	/** 服务器地址 **/
	String connUrl;

	// 按钮布局区
	private LinearLayout startLayout;
	private LinearLayout topLayout;
	private LinearLayout backLayout;

	/** 消息处理 **/
	Handler messageHandler = new DeicesMessageHandler(this);

	private String codeOne = "1";
	private String codeTwo = "2";

	/* Button按钮跳转监听 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.divces_start:
			// The network work runs off the UI thread; results come back only as messages to
			// messageHandler.
			Thread thread = new Thread(new DeicesStartRunnable(this));
			thread.start();
			break;
		case R.id.divces_top:
			Thread threadT = new Thread(new DeicesTopRunnable(this));
			threadT.start();
			break;
		case R.id.backButton:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		// ScreenSize is static, so this overwrites the width and height that every other screen
		// reads.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// 按钮字体大小自适应
		scale = ScreenSize.width / 320f;
		// Narrow screens are clamped here: 480 px gives 1.5, which becomes 2, so the title size is
		// 24.
		if (scale < 2)
			scale = 2f;
		Intent intent = getIntent();
		// Reads the extras "loginname", "userId" and "conUrl". Both runnables build their URLs
		// from these values, so they must be set before any click.
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		connUrl = intent.getStringExtra("conUrl");
		prefs = getSharedPreferences(preferenceName, 0);
		setContentView(R.layout.deices_manage);
		// 标题
		titleView = (TextView) this.findViewById(R.id.title);
		// The same formula is used by the other activities, so titles keep one size across
		// screens.
		titleView.setTextSize((int) (8 * (scale + 1)));

		// 返回按钮
		backLayout = (LinearLayout) this.findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);
		// 注销设备
		topLayout = (LinearLayout) this.findViewById(R.id.divces_top);
		topLayout.setOnClickListener(this);
		// 启动设备
		startLayout = (LinearLayout) this.findViewById(R.id.divces_start);
		startLayout.setOnClickListener(this);
	}

}
