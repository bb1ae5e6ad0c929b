/*
 * Submit handler for certificate registration or update. It reads the name, password and
 * certificate password and stops with a hint at the first empty one. It then loads the PFX kept in
 * preferences under the name plus _pfxDataBase64, opens it with the certificate password, and
 * passes the encoded certificate to startOperation with the stored operation code. When the app is
 * not activated, it sends a refresh message to the activity's handler instead.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 证书注册/更新提交：用保存的PFX证书和证书密码取出证书数据后发送
 */
final class RegisterCertClickListener implements View.OnClickListener
{
    final LoginActivity loginActivity;

    private final EditText nameEdit;

    private final EditText passwordEdit;

    private final EditText certPasswordEdit;

    /**
     * Passed unchanged as the first argument of startOperation.
     */
    private final String operation;

    RegisterCertClickListener(LoginActivity activity, EditText nameText, EditText passwordText,
            EditText certPasswordText, String op)
    {
        loginActivity = activity;
        nameEdit = nameText;
        passwordEdit = passwordText;
        certPasswordEdit = certPasswordText;
        operation = op;
    }

    public final void onClick(View view)
    {
        String name = nameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String certPassword = certPasswordEdit.getText().toString().trim();
        String separator = loginActivity.userTextView.getText().toString().trim();
        String orgCode = loginActivity.userOrgTextView.getText().toString().trim();
        // The account is the name alone unless the organisation text differs from the
        // R.string.NULL placeholder. In that case it becomes name, then the user text, then the
        // organisation; for example, a, @ and b give a@b.
        String account = name;
        if (!loginActivity.getString(R.string.NULL).equals(orgCode))
            account = name.concat(separator).concat(orgCode);
        if ("".equals(name))
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.unameregister));
            return;
        }
        if ("".equals(password))
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.upasswordregister));
            return;
        }
        if ("".equals(certPassword))
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.certStatus));
            return;
        }
        // The PFX is looked up by the plain name, not by the combined account, so the organisation
        // shown does not affect which certificate is found.
        String pfxBase64 = loginActivity.prefs.getString(name + "_pfxDataBase64", null);
        byte[] pfxData = ContractXmlParser.decodeBase64(pfxBase64);
        if (pfxData == null || pfxData.length == 0)
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.no_cert));
            return;
        }
        // A null result is treated as a wrong certificate password and produces that hint.
        Certificate cert = CertificateUtil.loadCertificate(pfxData, certPassword);
        if (cert == null)
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.input_cert_passwor_error));
            return;
        }
        try
        {
            byte[] certData = cert.getEncoded();
            if (AppUtils.isActivated(loginActivity))
                loginActivity.startOperation(operation, account, password, "", "", "", certData, loginActivity.orgCode);
            else
                AppUtils.sendRefreshMessage(loginActivity.handler);
        }
        catch (CertificateEncodingException e)
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.analysis_cert_Exception));
        }
    }
}
