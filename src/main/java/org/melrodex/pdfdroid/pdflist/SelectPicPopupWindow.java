/*
 * Popup activity offering to take a photo, pick an image or cancel. The launching intent must
 * carry a numeric "whichOne" extra, which becomes the result code. A successful camera or picker
 * result is copied into that same intent and returned, and any touch the activity itself receives
 * closes it.
 */
package org.melrodex.pdfdroid.pdflist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratetro.azt.asignon.R;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	private Button takePhotoButton, pickPhotoButton, cancelButton;
	private LinearLayout popLayout;

	private String whichOne;

	private int resultCode;

	private Intent it;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// Request codes 1 and 2 are not told apart later; both results go through the same
				// path in onActivityResult.
				startActivityForResult(intent, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_pick_photo:
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 2);
			} catch (ActivityNotFoundException e) {
				// Do nothing for now
			}

			break;

		case R.id.btn_cancel:
			finish();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results leave the popup open. On success, the extras and data Uri are merged into
		// the launching intent, which is sent back.
		if (resultCode == RESULT_OK) {
			if (data.getExtras() != null)
				it.putExtras(data.getExtras());
			if (data.getData() != null)
				it.setData(data.getData());
			setResult(SelectPicPopupWindow.this.resultCode, it);
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.alert_dialog);

		it = getIntent();
		// Missing extras or a non-integer value make this line or parseInt throw, so the launcher
		// must supply whichOne as an integer string.
		whichOne = (String) it.getExtras().get("whichOne");
		resultCode = Integer.parseInt(whichOne);

		takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		popLayout = (LinearLayout) findViewById(R.id.pop_layout);

		popLayout.setOnClickListener(new OutsideClickCloseListener(this));

		cancelButton.setOnClickListener(this);
		pickPhotoButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
	}
}
