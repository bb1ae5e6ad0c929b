/*
 * Main-thread Handler for CertMessageFunctionActivity that maps result codes to feedback, first
 * closing the progress dialog on every message. Simple codes show a toast or a hint from
 * resources. Code 20 carries the certificate application result: on falg "0" it may save the
 * returned PFX data under the current user's key, shows success and passes the certificate data to
 * returnCertData, while other falg values select an error hint. Code 23 clears the stored certPath
 * and certPassword before showing its message. Codes not listed only close the dialog.
 */
package org.melrodex.cert.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class CertMessageHandler extends Handler {
	final CertMessageFunctionActivity activity;

	CertMessageHandler(CertMessageFunctionActivity ma) {
		super();
		activity = ma;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		switch (msg.what) {
		case 9:
			String pdf_data = activity.getString(R.string.pdf_data);
			activity.showToast(pdf_data);
			break;
		case 24:
			String unknown_error = activity.getString(R.string.unknown_error);
			activity.showToast(unknown_error);
			break;
		case 10:
			String nosdcard = activity.getString(R.string.no_sdcard);
			activity.showToast(nosdcard);
			break;
		case 6:
			String no_url = activity.getString(R.string.no_url);
			HintMessage.presentation(activity, no_url);
			break;
		case 5:
			String content = activity.getString(R.string.content);
			activity.showToast(content);
			break;
		case 12:
			String no_content_intent = activity.getString(R.string.no_content_intent);
			activity.showToast(no_content_intent);
			break;
		case 20:
			Bundle dataRegister = msg.getData();
			String falgRegister = dataRegister.getString("falg");
			String resultRegister = dataRegister.getString("result");
			String pfxDataBase64 = dataRegister.getString("pfxDataBase64");
			if ("0".equals(falgRegister)) {
				// 证书申请成功，传入证书文件数据
				byte[] certfiledata = dataRegister.getByteArray("certfiledata");
				String certPassword = dataRegister.getString("certPassword");
				// isRequesting is set before the status check, so every successful reply sets it,
				// whatever the status.
				activity.isRequesting = true;
				// With status 1 the key is the stored "uname" plus "_pfxDataBase64", so uname "u1"
				// gives "u1_pfxDataBase64". If no value is stored there yet, the new data is
				// written directly; otherwise showCoverConfirmDialog asks before replacing it.
				if (activity.status == 1) {
					String pfxDataBase64in = activity.prefs.getString(
							activity.prefs.getString("uname", null) + "_pfxDataBase64", null);
					if (pfxDataBase64in == null) {
						activity.prefs = activity.getSharedPreferences(CertMessageFunctionActivity.prefsName, 0);
						activity.prefs
								.edit()
								.putString(activity.prefs.getString("uname", null) + "_pfxDataBase64",
										pfxDataBase64).commit();
					} else {
						activity.showCoverConfirmDialog(pfxDataBase64);
					}
				}
				String cert_apply_succeed = activity.getString(R.string.cert_apply_succeed);
				HintMessage.presentation(activity, cert_apply_succeed);
				// returnCertData is called right after the hint, without waiting for an answer
				// from the overwrite dialog.
				activity.returnCertData(certPassword, certfiledata);
			} else if ("1".equals(falgRegister)) {
				String cert_apply_parameter = activity.getString(R.string.cert_apply_parameter);
				HintMessage.presentation(activity, cert_apply_parameter);
			} else if ("2".equals(falgRegister)) {
				String cert_apply_failure = activity.getString(R.string.cert_apply_failure);
				HintMessage.presentation(activity, cert_apply_failure);
			} else if ("3".equals(falgRegister)) {
				String cert_apply_certStatus_error = activity.getString(R.string.cert_apply_certStatus_error);
				HintMessage.presentation(activity, cert_apply_certStatus_error);
			} else if ("4".equals(falgRegister)) {
				String cert_apply_Exception = activity.getString(R.string.cert_apply_Exception);
				HintMessage.presentation(activity, cert_apply_Exception);
			} else if ("5".equals(falgRegister)) {
				String cert_apply_failure = activity.getString(R.string.cert_apply_conntent_failure);
				HintMessage.presentation(activity, cert_apply_failure);
			} else if ("6".equals(falgRegister)) {
				String cert_apply_certMode_error = activity.getString(R.string.cert_apply_certMode_error);
				HintMessage.presentation(activity, cert_apply_certMode_error);
			} else {
				HintMessage.presentation(activity, resultRegister);
			}
			break;
		case 23:
			// Both stored certificate settings are blanked to "" before falg is examined, so this
			// happens for every code 23 message.
			activity.prefs = activity.getSharedPreferences(CertMessageFunctionActivity.prefsName, 0);
			activity.prefs.edit().putString("certPath", "").commit();
			activity.prefs.edit().putString("certPassword", "").commit();
			final Bundle message = msg.getData();
			String falg = message.getString("falg");
			if ("1".equals(falg)) {
				String serve_Exception = activity.getString(R.string.serve_Exception);
				activity.showToast(serve_Exception);
			}
			// This chain is a separate if, not an else of the "1" check; since "1" matches neither
			// "2" nor "error", at most one toast is shown.
			if ("2".equals(falg)) {
				String cert_apply_failure = activity.getString(R.string.cert_apply_failure);
				activity.showToast(cert_apply_failure);
			} else if ("error".equals(falg)) {
				String pdf_data_incomplete = activity.getString(R.string.pdf_data_incomplete);
				activity.showToast(pdf_data_incomplete);
			}
			break;
		case 25:
			String xmlException = activity.getString(R.string.found_xml_Exception);
			activity.showToast(xmlException);
			break;
		}
	}
}
