/*
 * Shows a fixed answer or legal text chosen by the questionCode extra, with a back control that
 * finishes the activity. Codes "1" to "6" set only the answer body. "userAgreement",
 * "privatePolicy" and "registAgreement" also replace the title. An unknown code leaves the
 * layout's default text.
 */
package com.welrivia.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

public class FeedQuestionActivity extends Activity implements View.OnClickListener {
	private LinearLayout backButton;
	private TextView answerText, titleText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_question);
		answerText = (TextView) findViewById(R.id.answer_text);
		backButton = (LinearLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		Intent it = getIntent();
		if (it != null) {
			// Without the questionCode extra, neither text view is changed.
			if (it.hasExtra("questionCode")) {
				Bundle bundle = it.getExtras();
				String code = bundle.getString("questionCode");
				if (code.equals("1")) {
					answerText.setText(R.string.answer_one);
				} else if (code.equals("2") || code.equals("3")) {
					answerText.setText(R.string.answer_two);
				} else if (code.equals("4")) {
					answerText.setText(R.string.answer_four);
				} else if (code.equals("5")) {
					answerText.setText(R.string.answer_five);
				} else if (code.equals("6")) {
					answerText.setText(R.string.answer_six);
				} else if (code.equals("userAgreement")) {
					answerText.setText(R.string.user_agreement);
					titleText.setText("用户协议");
				} else if (code.equals("privatePolicy")) {
					answerText.setText(R.string.private_policy);
					titleText.setText("隐私政策");
				} else if (code.equals("registAgreement")) {
					answerText.setText(R.string.register_agreement);
					titleText.setText("一签通服务协议");
				}
			}
		}
	}
}
