/*
 * Shows the verification details of one signature. onCreate reads the subject, issuer, date, seal
 * flag and verification result as string extras from the launching Intent and puts them into
 * TextViews of the sign_info layout. The raw verification result is never displayed; it is
 * replaced by one of two localized strings.
 */
package org.melrodex.ui.viewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

public class SignInfoActivity extends Activity {

	TextView title;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_info);
		title = (TextView) findViewById(R.id.title);
		Intent intent = getIntent();
		String isverifSucceed = intent.getStringExtra("isverifSucceed");
		// Only "0" or this exact success sentence count as success. Any other value shows the
		// failure text, including a missing extra, which arrives as null and makes both equals
		// checks false.
		if ("0".equals(isverifSucceed)
				|| "验证成功,文档未被篡改".equals(isverifSucceed)) {
			isverifSucceed = getBaseContext().getString(R.string.verif_succeed);
		} else {
			isverifSucceed = getBaseContext().getString(R.string.verif_failure);

		}
		String subjectName = intent.getStringExtra("subjectName");
		String issuerName = intent.getStringExtra("issuerName");
		String signDate = intent.getStringExtra("signDate");
		String flag = intent.getStringExtra("sealFlag");
		TextView tv = (TextView) findViewById(R.id.cert_subject_name);
		tv.setText(subjectName);
		TextView tv1 = (TextView) findViewById(R.id.cert_issuer_name);
		tv1.setText(issuerName);
		TextView tv2 = (TextView) findViewById(R.id.signDate);
		tv2.setText(signDate);
		TextView tv3 = (TextView) findViewById(R.id.flag);
		tv3.setText(flag);
		TextView tv4 = (TextView) findViewById(R.id.isverifSucceed);
		tv4.setText(isverifSucceed);
	}

	/**
	 * Only delegates, so key handling stays the default Activity behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
