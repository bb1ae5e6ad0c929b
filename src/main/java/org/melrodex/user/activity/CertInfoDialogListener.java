/*
 * Handles the confirm click of a dialog that asks for certificate input. It stores the typed text
 * in the activity and loads the stored PFX bytes. When no bytes are stored, it sends the user to
 * the certificate application screen. Otherwise it opens the PFX with the text and fills three
 * views with the validity range, holder and issuer. A failed open shows an error and closes the
 * activity.
 */
package org.melrodex.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;

import org.melrodex.cert.activity.PFXCertApplyActivity;
import org.melrodex.pdfdroid.analysis.CertificateUtil;

final class CertInfoDialogListener implements DialogInterface.OnClickListener {
    private final EditText passwordInput;
    final MyCertManager activity;

    CertInfoDialogListener(MyCertManager activity, EditText passwordInput) {
        this.activity = activity;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The trimmed text becomes certAlias and is later the second argument to
        // CertificateUtil.loadCertificate. When PFX bytes exist but this text is empty, neither
        // branch below runs and the views stay unchanged.
        activity.certAlias = passwordInput.getText().toString().trim();
        activity.pfxData = MyCertManager.loadPfxData(activity);
        // A cancelled certificate is stored as "", which decodes to no bytes.
        if (activity.pfxData == null || activity.pfxData.length == 0) {
            Toast.makeText(activity, R.string.cannot_find_cert, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, PFXCertApplyActivity.class);
            // The login name, user id and server URL are passed on so the apply screen has them,
            // because the current activity finishes right after.
            intent.putExtra("loginname", activity.loginName);
            intent.putExtra("userId", activity.userId);
            intent.putExtra("conUrl", activity.conUrl);
            activity.startActivity(intent);
            activity.finish();
        } else if (activity.certAlias != null && !"".equals(activity.certAlias)) {
            Certificate cert = CertificateUtil.loadCertificate(activity.pfxData, activity.certAlias);
            // A null certificate is taken as wrong input, so the password-error toast is shown and
            // the activity closes.
            if (cert != null) {
                X509Certificate certificate = (X509Certificate) cert;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String notBefore = sdf.format(certificate.getNotBefore());
                String notAfter = sdf.format(certificate.getNotAfter());
                activity.certValidityView.setText(notBefore + "~" + notAfter);
                String subjectFull = certificate.getSubjectX500Principal().getName().toString();
                // Holder is the part of the subject name before the first comma: "CN=User,O=Org"
                // shows "CN=User", and a name with no comma is shown whole.
                int comma = subjectFull.indexOf(",");
                String holder = comma < 0 ? subjectFull : subjectFull.substring(0, comma);
                activity.certHolderView.setText(holder);
                String issuerDN = certificate.getIssuerDN().getName();
                // Issuer text runs from just after the first "CN=" to the end: "O=Org,CN=Root CA"
                // yields "Root CA", while "CN=Root,O=Org" yields "Root,O=Org".
                String issuer = issuerDN.substring(issuerDN.indexOf("CN=") + 3, issuerDN.length());
                activity.certIssuerView.setText(issuer);
            } else {
                Toast.makeText(activity, R.string.password_error, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
