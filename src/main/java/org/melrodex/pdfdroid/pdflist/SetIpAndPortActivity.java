/*
 * Screen for the server address settings, where saving and going back are handled by
 * SaveServerConfigListener and SetupClickListener. onCreate records the screen size in ScreenSize
 * and scales the title text from it. A back press opens ServiceFunctionActivity with the current
 * status and closes this screen.
 */
package org.melrodex.pdfdroid.pdflist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.userService.activity.ServiceFunctionActivity;

public class SetIpAndPortActivity extends Activity
{ // 设置网络地址和服务地址
	static String PREFERENCE_NAME = "preferenceTest";

	SharedPreferences preferences = null;

	EditText ipEdit, portEdit, serviceNameEdit;

	float density;

	View.OnClickListener saveClickListener, goBackClickListener;

	TextView titleView;

	private Button saveButton, goBackButton;

	/**
	 * Sent as the "status" extra on back, starting as "2".
	 */
	String status = "2";

	final void openServiceFunction(String status)
	{
		Intent activity = new Intent(this, ServiceFunctionActivity.class);
		activity.putExtra("status", status);
		this.startActivity(activity);
		finish();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		saveClickListener = new SaveServerConfigListener(this);
		goBackClickListener = new SetupClickListener(this);

		setContentView(R.layout.setipandport);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;

		// The scale is width over 320, raised to at least 2, and the title size is 8 × (scale + 1)
		// truncated. For example, 1080 px gives 3.375 and size 35, while 480 px gives 1.5, raised
		// to 2, and size 24.
		density = (float) ScreenSize.width / 320;
		if (density < 2)
			density = 2;

		titleView = (TextView) findViewById(R.id.title);
		titleView.setTextSize((int) (8 * (density + 1)));

		findViewById(R.id.ipTextView);
		findViewById(R.id.portTextView);

		ipEdit = (EditText) findViewById(R.id.ip);
		portEdit = (EditText) findViewById(R.id.port);
		serviceNameEdit = (EditText) findViewById(R.id.serviceNameEditText);

		ipEdit.setTextColor(Color.rgb(0, 0, 0));
		portEdit.setTextColor(Color.rgb(0, 0, 0));

		saveButton = (Button) findViewById(R.id.saveButton);

		goBackButton = (Button) findViewById(R.id.gobackButton);

		saveButton.setOnClickListener(saveClickListener);

		goBackButton.setOnClickListener(goBackClickListener);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only a non-repeated back event opens the next screen, and false is returned for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			openServiceFunction(status);
		}
		return false;
	}
}
