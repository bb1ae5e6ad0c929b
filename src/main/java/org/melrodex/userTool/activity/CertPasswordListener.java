/*
 * Handles the OK button of the certificate password dialog. It reads the typed password, loads the
 * current user's Base64 PFX from the tool's shared preferences, and opens it with CertificateUtil.
 * With action code "1" it shows the certificate's validity period; with "3" it shows a wait dialog
 * and starts SealRunnable on a new thread with the certificate's encoded bytes, whose result
 * reaches ManageHandler. Every failure shows a HintMessage on the activity.
 */
package org.melrodex.userTool.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.GregorianCalendar;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.ui.viewer.HintMessage;

final class CertPasswordListener implements DialogInterface.OnClickListener {

    /**
     * The activity supplies strings and the hint context, and also holds the preferences and
     * progressDialog fields that this listener overwrites.
     */
    final ManageToolActivity activity;
    /*证书密码*/
    private final EditText passwordInput;
    /*证书校验类型 */
    private final String actionCode;

    CertPasswordListener(ManageToolActivity activity, EditText passwordInput, String actionCode) {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.actionCode = actionCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Surrounding whitespace is trimmed before the AppUtils.isEmpty check; when that check
        // reports empty, the else branch asks for the password instead.
        String password = passwordInput.getText().toString().trim();
        if (!AppUtils.isEmpty(password)) {
            try {
                this.activity.preferences = this.activity.getSharedPreferences(ManageToolActivity.preferenceName, 0);
                String userName = this.activity.preferences.getString("uname", null);
                // The key is built from the saved user name, e.g. user "user1" gives
                // "user1_pfxDataBase64"; with no saved "uname" the concatenation yields
                // "null_pfxDataBase64".
                String cert = this.activity.preferences.getString(userName + "_pfxDataBase64", null);
                // No stored certificate for this user shows the no-certificate hint, and the
                // dialog closes as usual.
                if (null == cert) {
                    //当前场景无证书
                    String noCert = this.activity.getString(R.string.no_cert);
                    HintMessage.presentation(this.activity, noCert);
                } else {
                    byte[] certData = ContractXmlParser.decodeBase64(cert);
                    if (null != certData && certData.length > 0) {
                        CertificateUtil certificateUtil = new CertificateUtil();
                        // CertificateUtil opens the PFX with the typed password; a null result is
                        // treated as a wrong password and reported in the else branch below.
                        Certificate signCertificate = certificateUtil.loadCertificate(certData, password);
                        if (null != signCertificate) {
                            signCertificate.getEncoded();
                            // Both actions use this encoded form: action "1" parses it again as
                            // X.509, and action "3" passes it to SealRunnable.
                            byte[] cfByte = signCertificate.getEncoded();
                            if ("1".equals(actionCode)) {
                                // 显示证书有效期
                                try {
                                    // Parsing again with an X509 CertificateFactory gives access
                                    // to getNotBefore and getNotAfter, which the generic
                                    // Certificate type lacks.
                                    CertificateFactory cf = CertificateFactory.getInstance("X509");
                                    ByteArrayInputStream bais = new ByteArrayInputStream(cfByte);
                                    X509Certificate x509Certificate = (X509Certificate) cf.generateCertificate(bais);
                                    GregorianCalendar gc = new GregorianCalendar();
                                    gc.setTime(x509Certificate.getNotBefore());
                                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH;
                                    // MONTH counts from 0, hence the +1, so a MONTH value of 0
                                    // (January) prints as 1.
                                    String date = gc.get(1) + "/" + (gc.get(2) + 1) + "/" + gc.get(5);
                                    gc.setTime(x509Certificate.getNotAfter());
                                    String dateTo = gc.get(1) + "/" + (gc.get(2) + 1) + "/" + gc.get(5);
                                    String validTime = "证书的有效期   " + date + "  到     " + dateTo;
                                    HintMessage.presentation(this.activity, validTime);
                                } catch (CertificateException e) {
                                    HintMessage.presentation(this.activity, "解析证书异常");
                                }
                                dialog.cancel();
                            } else if ("3".equals(actionCode)) {
                                // Indeterminate wait dialog stored on the activity; ManageHandler
                                // cancels it on any incoming message, including SealRunnable's
                                // reply.
                                this.activity.progressDialog = ProgressDialog.show(this.activity,
                                        this.activity.getString(R.string.select_seal),
                                        this.activity.getString(R.string.wait), true);
                                // Being cancelable lets Back dismiss the wait; the worker thread
                                // keeps running and its reply is still handled.
                                this.activity.progressDialog.setCancelable(true);
                                // The network call runs off the main thread; its result returns as
                                // a message to activity.messageHandler.
                                new Thread(new SealRunnable(this.activity, cfByte)).start();
                                dialog.cancel();
                            }
                        } else {
                            String inputCertPasswordError = this.activity.getString(R.string.input_cert_passwor_error);
                            HintMessage.presentation(this.activity, inputCertPasswordError);
                        }
                    }
                }
            } catch (Exception e1) {
                //解析证书信息异常
                String errorString = this.activity.getString(R.string.analysis_cert_Exception);
                // Any exception from reading preferences, decoding, loading or encoding the
                // certificate ends here with one generic certificate-parse hint.
                HintMessage.presentation(this.activity, errorString);
            }
        } else {
            // 取证口令为空
            String equipmentPassword = this.activity.getString(R.string.input_equipment_password);
            // Reached when the trimmed password counts as empty; the hint is shown and the dialog
            // still closes.
            HintMessage.presentation(this.activity, equipmentPassword);
        }
    }
}
