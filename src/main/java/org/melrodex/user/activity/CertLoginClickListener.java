/*
 * Handles the certificate login button. It checks the three input fields and loads the PFX data
 * cached in the activity's preferences under the typed user name. It opens that data with the
 * certificate password. If the app is activated, it shows a progress dialog and passes the name,
 * password, encoded certificate, raw PFX bytes and certificate password to
 * UserFunctionActivity.startCertTask. Most failures show a hint and stop; a null or empty decode
 * stops with no hint.
 */
package org.melrodex.user.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.dratetro.azt.asignon.R;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.ui.viewer.HintMessage;

final class CertLoginClickListener implements View.OnClickListener {
    final UserFunctionActivity activity;

    CertLoginClickListener(UserFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String loginName = activity.unameEdit.getText().toString().trim();
        String loginPwd = activity.upasswordEdit.getText().toString().trim();
        String certPwd = activity.loginCertPasswordEdit.getText().toString().trim();

        boolean isInputValid = false;

        if (AppUtils.isEmpty(loginName)) {
            HintMessage.presentation(activity, activity.getString(R.string.unameregister));
        } else if (AppUtils.isEmpty(loginPwd)) {
            HintMessage.presentation(activity, activity.getString(R.string.upasswordregister));
        } else if (AppUtils.isEmpty(certPwd)) {
            HintMessage.presentation(activity, activity.getString(R.string.certStatus));
        } else {
            isInputValid = true;
        }

        if (!isInputValid) {
            return;
        }

        try {
            activity.prefs = activity
                    .getSharedPreferences(UserFunctionActivity.preferenceName, Context.MODE_PRIVATE);

            // 读取按用户名存储的证书
            String cachedCertBase64 = activity.prefs.getString(
                    loginName + "_pfxDataBase64", null);

            // The cache key is the trimmed name plus a suffix, so user1 reads
            // "user1_pfxDataBase64". A name with no stored certificate stops here with the
            // no-certificate hint.
            if (cachedCertBase64 == null) {
                HintMessage.presentation(activity, activity.getString(R.string.no_cert));
                return;
            }

            // 同步登录信息到SharedPreferences
            if (activity.prefs.getBoolean("cbrp", false)) {
                // When the "cbrp" flag is set, the typed name and password are written back;
                // otherwise both keys are set to null. Each edit is committed on its own.
                activity.prefs.edit().putString("uname", loginName).commit();
                activity.prefs.edit().putString("upassword", loginPwd).commit();
            } else {
                activity.prefs.edit().putString("uname", null).commit();
                activity.prefs.edit().putString("upassword", null).commit();
            }

            CertificateUtil certUtil = new CertificateUtil();

            // 解码Base64获取PFX证书二进制数据
            byte[] fileData = ContractXmlParser.decodeBase64(cachedCertBase64);
            if (fileData == null || fileData.length <= 0) {
                return;
            }

            // 加载证书并提取编码数据
            Certificate cert = certUtil.loadCertificate(fileData, certPwd);
            // A null certificate is treated as a wrong certificate password.
            if (cert != null) {
                cert.getEncoded();
                byte[] certEncoded = cert.getEncoded();
                // Without activation no task starts; the handler is sent a refresh message
                // instead.
                if (org.melrodex.pdfdroid.analysis.AppUtils.isActivated(activity)) {
                    // The dialog is created non-cancelable and then made cancelable, so the user
                    // can dismiss it while the task runs.
                    activity.progressDialog = ProgressDialog
                            .show(activity, activity.getString(R.string.user_login_cert),
                                    activity.getString(R.string.wait), true, false);
                    activity.progressDialog.setCancelable(true);
                    UserFunctionActivity.startCertTask(activity, loginName, loginPwd, certEncoded, fileData, certPwd);
                } else {
                    org.melrodex.pdfdroid.analysis.AppUtils.sendRefreshMessage(activity.handler);
                }
            } else {
                HintMessage.presentation(activity, activity.getString(R.string.input_cert_passwor_error));
            }
        } catch (CertificateEncodingException e) {
            // Only an encoding failure from getEncoded is caught here, and it is reported as a
            // certificate analysis error.
            HintMessage.presentation(activity, activity.getString(R.string.analysis_cert_Exception));
        }
    }
}
