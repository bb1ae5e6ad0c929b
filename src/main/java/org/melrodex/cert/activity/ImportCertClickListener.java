/*
 * Imports a PFX file into the user's preferences. It checks that the path and password fields are
 * filled and then reads the file. The file is accepted only if CertificateUtil can load a
 * certificate from its bytes with the password. The raw file is then stored Base64-encoded under
 * "<uname>_pfxDataBase64". On success it shows status page "2" when isCert is set and otherwise
 * finishes the activity.
 */
package org.melrodex.cert.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import java.security.cert.Certificate;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

final class ImportCertClickListener implements View.OnClickListener {

	ImportCertClickListener(final PFXCertFunctionActivity act, final EditText pfxEdit) {
		this.activity = act;
		this.pfxEdit = pfxEdit;
	}

	private final PFXCertFunctionActivity activity;
	private final EditText pfxEdit;

	@Override
	public final void onClick(View v) {
		String filePathStr = activity.filePathView.getText().toString().trim();
		String pfxPassword = pfxEdit.getText().toString().trim();
		// Cleared by the first empty field, and the path is checked before the password, so at
		// most one hint is shown per click.
		boolean isPwdEditSuc = true;
		
		if (AppUtils.isEmpty(filePathStr)) {
			isPwdEditSuc = false;
			HintMessage.presentation(activity, activity.getString(R.string.no_cert_path));
		} else if (AppUtils.isEmpty(pfxPassword)) {
			isPwdEditSuc = false;
			HintMessage.presentation(activity, activity.getString(R.string.upasswordregisterCer));
		}
		
		if (isPwdEditSuc) {
			
			activity.prefs = activity.getSharedPreferences(PFXCertFunctionActivity.prefsName, Context.MODE_PRIVATE);
			// Cleared when the file reads as null or empty, or when the password cannot load a
			// certificate; only a true value goes on to the page change.
			boolean isCertExist = true;  // 证书是否导入成功
			SharedPreferences prefs = activity.prefs;
			PFXCertFunctionActivity ctx = activity;
			final byte[] pfxCertData = SignRequestBuilder.readFileContent(filePathStr);
			if (pfxCertData != null && pfxCertData.length > 0) {
				Certificate certObj = CertificateUtil.loadCertificate(pfxCertData, pfxPassword);
				if (certObj != null) {
					// Stores the whole PFX file rather than the single certificate, so
					// RegisterClickListener can later decode it and reopen it with a password.
					final String pfxCertBase64 = ContractXmlParser.encodeBase64String(pfxCertData);
					final String userName = prefs.getString("uname", null);
					// If "uname" is absent, string concatenation turns the key into
					// "null_pfxDataBase64".
					prefs.edit().putString(userName + "_" + "pfxDataBase64", pfxCertBase64).commit();
					HintMessage.presentation(ctx, ctx.getString(R.string.input_cert_succeed));
				} else {
					isCertExist = false;
					HintMessage.presentation(ctx, ctx.getString(R.string.input_cert_passwor_error));
				}
			} else {
				isCertExist = false;
				HintMessage.presentation(ctx, ctx.getString(R.string.no_cert));
			}
			if (isCertExist) {
				// For example, with isCert true the status becomes "2" and the status page is
				// redrawn; with isCert false the activity closes.
				if (activity.isCert) {
					activity.status = "2";
					activity.showStatusPage(activity.status);
				} else {
					activity.finish();
				}
			}
		}
	}
}
