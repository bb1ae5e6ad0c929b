/*
 * Validates the register form and submits the stored certificate. It checks login name, password,
 * certificate password and type in that order, and the first empty one shows a hint. It then loads
 * the user's stored PFX, opens it with the certificate password and passes the certificate's
 * encoded form to startSubmit. With no stored PFX it switches to the import page. Any exception
 * along the way shows the parse-error hint.
 */
package org.melrodex.cert.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import java.security.cert.Certificate;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.ui.viewer.HintMessage;

final class RegisterClickListener implements View.OnClickListener {

	RegisterClickListener(final PFXCertFunctionActivity act, final EditText uName, final EditText uPwd, final EditText upasswordregister, final String certType) {
		this.activity = act;
		this.uName = uName;
		this.uPwd = uPwd;
		this.upasswordregister = upasswordregister;
		this.certType = certType;
	}

	private final PFXCertFunctionActivity activity;
	private final EditText uName;
	private final EditText uPwd;
	private final EditText upasswordregister;
	private final String certType;
	
	@Override
	public final void onClick(View v) {
		final String loginName = uName.getText().toString().trim(); // 登录名
		final String password = uPwd.getText().toString().trim(); // 密码
		final String certPassword = upasswordregister.getText().toString().trim();
		// Cleared by the first failing check in the else-if chain, so at most one hint appears per
		// click.
		boolean isProceed = true;
		
		if (AppUtils.isEmpty(loginName)) { // 登录名为空
			isProceed = false;
			HintMessage.presentation(activity, activity.getString(R.string.unameregister));
		} else if (AppUtils.isEmpty(password)) { // 密码为空
			isProceed = false;
			HintMessage.presentation(activity, activity.getString(R.string.upasswordregister));
		} else if (AppUtils.isEmpty(certPassword)) { // 数字证书密码为空
			isProceed = false;
			HintMessage.presentation(activity, activity.getString(R.string.upasswordregisterCer));
		} else if (AppUtils.isEmpty(activity.spinnerValue)) { // 申请类型未选择
			isProceed = false;
			HintMessage.presentation(activity, activity.getString(R.string.certStatus));
		}
		if (isProceed) {
			try {
				activity.prefs = activity.getSharedPreferences(PFXCertFunctionActivity.prefsName, Context.MODE_PRIVATE);
				final String userName = activity.prefs.getString("uname", null);
				// The same per-user key that ImportCertClickListener and the handlers write.
				final String pfxCertBase64 = activity.prefs.getString(userName + "_" + "pfxDataBase64", null);
				if (AppUtils.isEmpty(pfxCertBase64)) { // 证书为空，没有证书
					HintMessage.presentation(activity, activity.getString(R.string.no_cert));
					activity.showImportPage(); // 导入证书
				} else {
					// The certificate password is saved before it is checked, so a wrong password
					// still replaces the saved one.
					activity.prefs.edit().putString("certPassword", certPassword).commit();
					final byte[] pfxCertificateData = ContractXmlParser.decodeBase64(pfxCertBase64);
					// If decoding yields null or no bytes, the click ends with no hint at all.
					if (pfxCertificateData != null && pfxCertificateData.length > 0) {
						Certificate certObj = CertificateUtil.loadCertificate(pfxCertificateData, certPassword);
						if (certObj != null) {
							certObj.getEncoded();
							// Only the encoded certificate is sent, not the PFX file it came from.
							final byte[] userCertvalue = certObj.getEncoded();
							// When AppUtils.isActivated returns false, a refresh message goes to
							// the activity's handler and nothing is submitted.
							if (AppUtils.isActivated(activity)) {
								// The form values, an empty string, the certificate bytes and
								// spinnerValue ("1" or "2") are passed through to startSubmit.
								PFXCertFunctionActivity.startSubmit(activity, certType, loginName, password, "", userCertvalue, activity.spinnerValue);
							} else {
								AppUtils.sendRefreshMessage(activity.handler);
							}
						} else {
							// 证书密码错误
							HintMessage.presentation(activity, activity.getString(R.string.input_cert_passwor_error));
						}
					}
				}
			} catch (Exception e) { // 解析证书异常
				HintMessage.presentation(activity, activity.getString(R.string.analysis_cert_Exception));
			}

		}
	}
}
