/*
 * Click handler for certificate login. It reads the user name, password and certificate password
 * from the activity's fields, builds loginName and checks the input. It then loads the user's
 * stored PFX from shared preferences. With the right certificate password it takes the encoded
 * certificate and, if the app is activated, calls startLogin with the login name, password,
 * certificate bytes, raw PFX and certificate password. The user name and password are kept in
 * preferences only when the "cbrp" flag is set.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.Context;
import android.view.View;

import com.dratetro.azt.asignon.R;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 注册按钮监听器
 *
 */
final class RegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onClick(View v) {

        boolean pass = true;

        activity.savedUserName = activity.unameEditText.getText().toString().trim();
        activity.savedPassword = activity.upasswordEditText.getText().toString().trim();
        activity.certPassword = activity.certPasswordEditText.getText().toString().trim();

        String deptName = activity.userTextView.getText().toString().trim();
        String posName = activity.userOrgTextView.getText().toString().trim();

        // Unless the second text view shows the R.string.NULL text, both text views are appended
        // to the user name. For example, user "u1" with "A" and "B" gives loginName "u1AB".
        if (!activity.getString(R.string.NULL).equals(posName)) {
            activity.loginName = activity.savedUserName.concat(deptName).concat(posName);
        } else {
            activity.loginName = activity.savedUserName;
        }

        // Checks run in order and stop at the first empty field. An empty certificate password
        // returns at once, while the other two fail through pass.
        if (activity.savedUserName == null || "".equals(activity.savedUserName)) {
            HintMessage.presentation(activity, activity.getString(R.string.unameregister));
            pass = false;
        } else if (activity.savedPassword == null || "".equals(activity.savedPassword)) {
            HintMessage.presentation(activity, activity.getString(R.string.upasswordregister));
            pass = false;
        } else if (activity.certPassword == null || "".equals(activity.certPassword)) {
            HintMessage.presentation(activity, activity.getString(R.string.certStatus));
            return;
        }

        if (pass) {
            try {
                activity.prefs = activity.getSharedPreferences(LoginActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);

                String uName = activity.savedUserName;
                // The PFX is looked up under the user name plus "_pfxDataBase64", the same key
                // pattern SavePfxListener writes under the saved uname.
                String pfxBase64 = activity.prefs.getString(uName + "_pfxDataBase64", null);

                if (pfxBase64 == null) {
                    HintMessage.presentation(activity, activity.getString(R.string.no_cert));
                } else {

                    // When "cbrp" is false the stored uname and upassword are cleared. This runs
                    // before the certificate is checked, so it happens even if the certificate
                    // password later turns out wrong.
                    if (activity.prefs.getBoolean("cbrp", false)) {
                        activity.prefs.edit().putString("uname", activity.savedUserName).commit();
                        activity.prefs.edit().putString("upassword", activity.savedPassword).commit();
                    } else {
                        activity.prefs.edit().putString("uname", null).commit();
                        activity.prefs.edit().putString("upassword", null).commit();
                    }

                    byte[] certData = ContractXmlParser.decodeBase64(pfxBase64);
                    if (certData != null && certData.length > 0) {
                        // A null certificate from loadCertificate is reported as a wrong
                        // certificate password.
                        Certificate cert = CertificateUtil.loadCertificate(certData, activity.certPassword);
                        if (cert != null) {
                            cert.getEncoded();
                            byte[] cer = cert.getEncoded();
                            if (AppUtils.isActivated(activity)) {
                                activity.startLogin(
                                        activity.loginName, activity.savedPassword, cer, certData, activity.certPassword
                                );
                            } else {
                                AppUtils.sendRefreshMessage(activity.handler);
                            }
                        } else {
                            HintMessage.presentation(activity, activity.getString(R.string.input_cert_passwor_error));
                        }
                    }
                }
            } catch (CertificateEncodingException e) {
                // A failure in getEncoded shows the certificate-analysis hint and no login is
                // started.
                HintMessage.presentation(activity, activity.getString(R.string.analysis_cert_Exception));
            }
        }

    }

}
