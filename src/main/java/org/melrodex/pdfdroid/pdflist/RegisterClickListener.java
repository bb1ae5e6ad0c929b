package org.melrodex.pdfdroid.pdflist;

import android.content.Context;
import android.view.View;

import com.dratetro.azt.asignon.R;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.melrodex.pdfdroid.analysis.ActivationUtil;
import org.melrodex.pdfdroid.analysis.Base64Util;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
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

        activity.userName = activity.userNameEdit.getText().toString().trim();
        activity.password = activity.passwordEdit.getText().toString().trim();
        activity.certPassword = activity.certPasswordEdit.getText().toString().trim();

        String deptName = activity.deptEdit.getText().toString().trim();
        String posName = activity.positionText.getText().toString().trim();

        if (!activity.getString(R.string.NULL).equals(posName)) {
            activity.fullUserName = activity.userName.concat(deptName).concat(posName);
        } else {
            activity.fullUserName = activity.userName;
        }

        if (activity.userName == null || "".equals(activity.userName)) {
            HintMessage.presentation(activity, activity.getString(R.string.unameregister));
            pass = false;
        } else if (activity.password == null || "".equals(activity.password)) {
            HintMessage.presentation(activity, activity.getString(R.string.upasswordregister));
            pass = false;
        } else if (activity.certPassword == null || "".equals(activity.certPassword)) {
            HintMessage.presentation(activity, activity.getString(R.string.certStatus));
            return;
        }

        if (pass) {
            try {
                activity.preferences = activity.getSharedPreferences(LoginActivity.PREFS_NAME, Context.MODE_PRIVATE);

                String uName = activity.preferences.getString("uname", null);
                String pfxBase64 = activity.preferences.getString(uName + "_pfxDataBase64", null);

                if (pfxBase64 == null) {
                    HintMessage.presentation(activity, activity.getString(R.string.no_cert));
                } else {

                    if (activity.preferences.getBoolean("cbrp", false)) {
                        activity.preferences.edit().putString("uname", activity.userName).commit();
                        activity.preferences.edit().putString("upassword", activity.password).commit();
                    } else {
                        activity.preferences.edit().putString("uname", null).commit();
                        activity.preferences.edit().putString("upassword", null).commit();
                    }

                    new CertificateUtil();
                    byte[] certData = Base64Util.decodeBase64(pfxBase64);
                    if (certData != null && certData.length > 0) {
                        Certificate cert = CertificateUtil.loadCertificate(certData, activity.certPassword);
                        if (cert != null) {
                            cert.getEncoded();
                            byte[] cer = cert.getEncoded();
                            if (ActivationUtil.isActivated(activity)) {
                                activity.startCertLoginTask(
                                        activity.fullUserName, activity.password, cer, certData, activity.certPassword
                                );
                            } else {
                                ActivationUtil.sendRefreshMessage(activity.handler);
                            }
                        } else {
                            HintMessage.presentation(activity, activity.getString(R.string.input_cert_passwor_error));
                        }
                    }
                }
            } catch (CertificateEncodingException e) {
                HintMessage.presentation(activity, activity.getString(R.string.analysis_cert_Exception));
            }
        }

    }

}
