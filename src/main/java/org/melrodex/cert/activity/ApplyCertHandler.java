/*
 * Main-thread Handler that turns result codes sent to it into feedback on ApplyCert. Each message
 * first closes the progress dialog if one exists, and then the what code picks a toast text from
 * resources. Code 13 instead passes status, name and password to requestCertList, and code 23
 * chooses its text from the "falg" entry. Codes not listed here are dropped after the dialog is
 * closed.
 */
package org.melrodex.cert.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

final class ApplyCertHandler extends Handler {
	final ApplyCert applyCert;

	ApplyCertHandler(ApplyCert ac) {
		super();
		applyCert = ac;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The dialog is closed before the code is checked, so even an unknown code ends the wait
		// indicator.
		if (applyCert.progressDialog != null) {
			applyCert.progressDialog.cancel();
		}
		switch (msg.what) {
		case 9:
			String pdf_data = applyCert.getString(R.string.pdf_data);
			applyCert.showToast(pdf_data);
			break;
		case 24:
			String unknown_error = applyCert.getString(R.string.unknown_error);
			applyCert.showToast(unknown_error);
			break;
		case 10:
			String nosdcard = applyCert.getString(R.string.no_sdcard);
			applyCert.showToast(nosdcard);
			break;
		case 5:
			String content = applyCert.getString(R.string.content);
			applyCert.showToast(content);
			break;
		case 12:
			String no_content_intent = applyCert.getString(R.string.no_content_intent);
			applyCert.showToast(no_content_intent);
			break;
		// Code 13 carries all the registration fields, but only status, name and password are
		// passed on to requestCertList.
		case 13:
			Bundle data = msg.getData();
			String status = data.getString("status");
			String uname = data.getString("unameregister");
			String upassword = data.getString("upasswordregister");
			String idcard = data.getString("idcardregister");
			String phone = data.getString("phoneregister");
			String equipment = data.getString("equipment");
			String CertType = data.getString("CertType");
			byte[] certDate = data.getByteArray("certDate");
			applyCert.requestCertList(status, uname, upassword);
			break;
		case 23:
			final Bundle message = msg.getData();
			String falg = message.getString("falg");
			// Only "1" and "error" pick a message; any other falg value, null included, shows
			// nothing.
			if ("1".equals(falg)) {
				String serve_Exception = applyCert.getString(R.string.serve_Exception);
				applyCert.showToast(serve_Exception);
			} else if ("error".equals(falg)) {
				String pdf_data_incomplete = applyCert.getString(R.string.pdf_data_incomplete);
				applyCert.showToast(pdf_data_incomplete);
			}
			break;
		case 25:
			String xmlException = applyCert.getString(R.string.found_xml_Exception);
			applyCert.showToast(xmlException);
			break;
		}
	}
}
