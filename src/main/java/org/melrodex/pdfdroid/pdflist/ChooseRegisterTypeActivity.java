/*
 * Shows a three-button choice in which btn_take_photo opens OrgRegisterActivity, btn_pick_photo
 * opens HumanRegisterActivity and btn_cancel just closes. Any touch that the buttons do not take
 * also closes the screen.
 */
package org.melrodex.pdfdroid.pdflist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dratetro.azt.asignon.R;

/**
 * 选择注册方式
 */
public class ChooseRegisterTypeActivity extends Activity implements View.OnClickListener{

	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;
	private Intent launchIntent;

	/**
	 * 处理按钮点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			try {
				Intent orgregIntent = new Intent();
				orgregIntent.setClass(ChooseRegisterTypeActivity.this,
						OrgRegisterActivity.class);
				startActivity(orgregIntent);
				// Finishing right after the start drops this chooser from the back stack, so
				// pressing back skips it.
				this.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_pick_photo:
			// Unlike the branch above, only ActivityNotFoundException is caught here, and it is
			// ignored without logging.
			try {
				Intent humanRegIntent = new Intent();
				humanRegIntent.setClass(ChooseRegisterTypeActivity.this,
						HumanRegisterActivity.class);
				startActivity(humanRegIntent);
				this.finish();
			} catch (ActivityNotFoundException anfe) {

			}
			break;
		case R.id.btn_cancel:

			this.finish();

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog_type);

		launchIntent = getIntent();
		takePhotoButton = (Button) this.findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) this.findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		pickPhotoButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Called for touches no view consumed, such as outside the buttons; returning true marks
		// the event handled.
		finish();
		return true;
	}

}
