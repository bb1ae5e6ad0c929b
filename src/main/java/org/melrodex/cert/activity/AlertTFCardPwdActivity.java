/*
 * Screen for changing a certificate password, with old, new and confirm fields, a confirm button
 * and a back area. Click handling lives in AlertPwdClickListener and TFCardPwdCloseListener, and
 * each of them is built with this activity.
 */
package org.melrodex.cert.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.pdflist.ScreenSize;

/**
 * @类名： AlertTFCardPwdActivity.java
 * @描述：TF卡修改密码类
 * 
 */
public class AlertTFCardPwdActivity extends Activity {

	/**
	 * TF卡修改密码输入框
	 */
	EditText oldPwdEditText;
	EditText newPwdEditText;
	EditText confirmPwdEditText;
	TextView titleView;
	private Button affirmButton;
	// 返回：布局中 connButtonZ 是容纳返回文字的 LinearLayout
	private LinearLayout backButton;
	/**
	 * Scale factor of screen width divided by 320, never below 2.0; it sets the confirm field's
	 * text size.
	 */
	float density;

	boolean pending = false;
	int attempts = 0;
	int state = 0;

	static boolean isEmpty(String value) {
		return value == null || "".equals(value);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Writes into the static ScreenSize shared by all screens, overwriting whatever another
		// screen stored.
		ScreenSize.width = displayMetrics.widthPixels;
		ScreenSize.height = displayMetrics.heightPixels;
		// For example, 1080 px wide gives 3.375 and a text size of (int)(8×3.375)=27; 480 px gives
		// 1.5, which is raised to 2.0, giving 16.
		density = ScreenSize.width / 320.0f;
		if (density < 2.0f) {
			density = 2.0f;
		}
		setContentView(R.layout.alert_tfcard_pwd);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("修改证书密码");
		oldPwdEditText = (EditText) findViewById(R.id.TFCardOldEditText);
		newPwdEditText = (EditText) findViewById(R.id.TFCardNewEditText);
		confirmPwdEditText = (EditText) findViewById(R.id.TFCardAffirmEditText);
		confirmPwdEditText.setTextSize((int) (8 * density));
		confirmPwdEditText = (EditText) findViewById(R.id.TFCardAffirmEditText);
		backButton = (LinearLayout) findViewById(R.id.connButtonZ);
		affirmButton = (Button) findViewById(R.id.connButtonS);
		// Both listeners come from field initializers that run at construction, so they already
		// exist when onCreate attaches them here.
		affirmButton.setOnClickListener(affirmClickListener);
		backButton.setOnClickListener(backClickListener);

	}

	View.OnClickListener affirmClickListener = new AlertPwdClickListener(this);
	/**
	 * 点击关闭
	 */
	View.OnClickListener backClickListener = new TFCardPwdCloseListener(this);
}
