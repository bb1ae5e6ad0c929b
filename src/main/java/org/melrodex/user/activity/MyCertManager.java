/*
 * Certificate screen. onCreate finds the holder, issuer and validity views, reads the login name,
 * user id and URL from the Intent, and then immediately asks for a password in a dialog. The OK
 * button passes the password field to CertInfoDialogListener, and cancel goes to
 * CertDialogCancelListener. loadPfxData reads the current user's stored Base64 certificate from
 * preferences and decodes it into pfxData.
 */
package org.melrodex.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;

/**
 * 我的证书管理界面
 *
 */
public class MyCertManager extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_cert_manager);

		this.certHolderView = (TextView) findViewById(R.id.certificate_holder);
		this.certIssuerView = (TextView) findViewById(R.id.certificate_issuer);
		this.certValidityView = (TextView) findViewById(R.id.certificate_validity);
		

		backLayout = (LinearLayout) findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);
		Intent i = this.getIntent();
		
		this.loginName = i.getStringExtra("loginname");
		this.userId = i.getStringExtra("userId");
		this.conUrl = i.getStringExtra("conUrl");
	    // The password variation masks the typed characters.
	    EditText v = new EditText(this);
	    v.setInputType(
	            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	    new AlertDialog.Builder(this).setTitle(getString(R.string.password_tip)).setView(v)
	            .setPositiveButton(getString(R.string.ok),
	            new CertInfoDialogListener(this,v) )
	            .setNegativeButton(getString(R.string.cancel),
	            new CertDialogCancelListener(this)).create().show();
		
	}

	String logTag = "MyCertManager";
	String certAlias;

	String loginName;
	String conUrl;
	
	/**
	 * This is the same preference file name that ChangePassActivity uses.
	 */
	static String prefName = "preferenceTest";

	SharedPreferences prefs = null;

	String userId = null;

	byte[] pfxData;

	private LinearLayout backLayout;
	TextView certHolderView;
	TextView certIssuerView;
	TextView certValidityView;

	// Reads the stored Base64 PFX of the current user and decodes it
	static byte[] loadPfxData(MyCertManager manager) {
		// Opens the preferences here and stores them in manager.prefs, because onCreate never sets
		// that field. The lookup key is the stored "uname" followed by "_pfxDataBase64", for
		// example "user1_pfxDataBase64". If "uname" is missing, String.valueOf turns the null into
		// "null", giving "null_pfxDataBase64".
		manager.prefs = manager.getSharedPreferences(prefName, 0);
		manager.pfxData = ContractXmlParser.decodeBase64(manager.prefs.getString(
				new StringBuilder(String.valueOf(manager.prefs.getString(
						"uname", null))).append("_pfxDataBase64").toString(),
				null));
		return manager.pfxData;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;

		default:
			break;
		}
	}
}
