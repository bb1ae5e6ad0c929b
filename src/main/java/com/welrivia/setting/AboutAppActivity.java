/*
 * About screen that shows the installed app's versionName. Tapping back finishes the activity.
 * Tapping the agreement button starts FeedQuestionActivity with questionCode "registAgreement",
 * and that activity shows the registration agreement text.
 */
package com.welrivia.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

public class AboutAppActivity extends Activity implements View.OnClickListener{
	private LinearLayout backButton;
	private TextView versionText;
	private Button agreementButton;
	@Override
	public void onClick(View v) {
		// The intent is built on every click but is only used by the agreement branch.
		Intent intent=new Intent();
		switch(v.getId()){
		case R.id.about_back_btn:
			finish();
			break;
		case R.id.about_agreement:
			intent.setClass(AboutAppActivity.this, FeedQuestionActivity.class);
			// FeedQuestionActivity maps this code to the agreement body and its title.
			intent.putExtra("questionCode", "registAgreement");
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);
		backButton=(LinearLayout) findViewById(R.id.about_back_btn);
		agreementButton=(Button) findViewById(R.id.about_agreement);
		agreementButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// A failed package lookup is caught and logged, and the version text keeps its layout
		// default.
		try {
			versionText=(TextView) findViewById(R.id.app_version);
			String version= getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionText.setText(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
