/*
 * Turns messages posted to this handler into feedback on the certificate screen. Each message
 * first closes any open progress dialog, then its what code picks a toast string. Code 23 picks
 * between two toasts by the bundle's "falg" value, and code 13 passes a status and the register
 * name and password from the bundle to DestroyCert.requestCertList. Codes not listed only close
 * the dialog.
 */
package org.melrodex.cert.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

final class DestroyCertHandler extends Handler {
	final DestroyCert activity;

	DestroyCertHandler(final DestroyCert activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// This closes the dialog opened by the submit listener on every result, including
		// unrecognized codes.
		if( null != activity.progressDialog )
			activity.progressDialog.cancel();

		switch( msg.what ) {
			case 9: {
				String str = activity.getString(R.string.pdf_data);
				activity.showToast(str);
				break;
			}
			case 23: {
				final Bundle bundle = msg.getData();
				String falg = bundle.getString("falg");
				// Comparing from the literal keeps a missing "falg" from throwing; any value other
				// than "1" or "error" shows no toast.
				if( "1".equals(falg) ) {
					String str = activity.getString(R.string.serve_Exception);
					activity.showToast(str);
				} else if( "error".equals(falg) ) {
					String str = activity.getString(R.string.pdf_data_incomplete);
					activity.showToast(str);
				}
				break;
			}
			case 25: {
				String str = activity.getString(R.string.found_xml_Exception);
				activity.showToast(str);
				break;
			}
			case 10: {
				String str = activity.getString(R.string.no_sdcard);
				activity.showToast(str);
				break;
			}
			case 5: {
				String str = activity.getString(R.string.content);
				activity.showToast(str);
				break;
			}
			case 13: {
				final Bundle bundle = msg.getData();
				String status = bundle.getString("status");

				String unameregister = bundle.getString("unameregister");
				String upasswordregister = bundle.getString("upasswordregister");
				String idcardregister = bundle.getString("idcardregister");
				String phoneregister = bundle.getString("phoneregister");
				String equipment = bundle.getString("equipment");
				String certType = bundle.getString("CertType");
				byte[] certDate = bundle.getByteArray("certDate");

				DestroyCert.requestCertList(activity, status, unameregister, upasswordregister);
				break;
			}
			case 18: {
				String str = activity.getString(R.string.no_url);
				activity.showToast(str);
				break;
			}
			case 24: {
				String str = activity.getString(R.string.unknown_error);
				activity.showToast(str);
				break;
			}
			case 12: {
				String str = activity.getString(R.string.no_content_intent);
				activity.showToast(str);
				break;
			}
		}

	}
}
