/*
 * Shows a message dialog with no window title bar, a title view, message text with a caller-chosen
 * gravity, and an OK button that dismisses it.
 */
package com.welrivia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

/**
 * 提示框：标题、按给定对齐方式显示的内容和一个确定按钮
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	private final String title;
	private final String message;
	/**
	 * A Gravity value, applied to the message text only, not to the title.
	 */
	private final int gravity;

	public MessageDialog(Context context, String title, String message, int gravity) {
		// The constructor only stores values; the views are filled in onCreate, so changes after
		// show() are not supported.
		super(context);
		this.title = title;
		this.message = message;
		this.gravity = gravity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		TextView titleView = (TextView) findViewById(R.id.dialog_message_title);
		titleView.setText(title);
		TextView messageView = (TextView) findViewById(R.id.dialog_message_text);
		messageView.setGravity(gravity);
		messageView.setText(message);
		Button okButton = (Button) findViewById(R.id.dialog_message_ok);
		// Only the OK button is registered, so any click that reaches onClick dismisses the
		// dialog.
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
