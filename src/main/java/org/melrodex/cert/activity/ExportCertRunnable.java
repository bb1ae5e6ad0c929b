/*
 * Exports the stored certificate data after checking the password, running twice. The first run
 * loads, checks and writes the data, then posts this same object to the UI thread to show the
 * result. The info field carries the message between the two runs, and whether it is set picks the
 * branch.
 */
package org.melrodex.cert.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratetro.azt.asignon.R;

import java.security.cert.Certificate;

import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 证书导出：在后台线程中用口令验证已保存的证书，再写到指定路径，结果在界面线程提示。
 */
final class ExportCertRunnable implements Runnable {

	ExportCertRunnable(final PFXCertFunctionActivity act, final String path, final String password) {
		this.activity = act;
		this.path = path;
		this.password = password;
	}

	private final PFXCertFunctionActivity activity;
	private final String path;
	private final String password;
	private String info;

	@Override
	public final void run() {
		if (info != null) { // 界面线程：显示导出结果
			HintMessage.presentation(activity, info);
			return;
		}
		SharedPreferences prefs = activity.getSharedPreferences(PFXCertFunctionActivity.prefsName, Context.MODE_PRIVATE);
		// The key is the saved user name plus "_pfxDataBase64"; with no saved name it becomes
		// "null_pfxDataBase64".
		String pfxDataBase64 = prefs.getString(prefs.getString("uname", null) + "_pfxDataBase64", null);
		byte[] pfxData = ContractXmlParser.decodeBase64(pfxDataBase64);
		Certificate certificate = null;
		if (pfxData != null && pfxData.length > 0) {
			certificate = CertificateUtil.loadCertificate(pfxData, password);
		}
		// A missing or empty stored certificate and a wrong password both give the password-error
		// message.
		if (certificate == null) { // 证书密码错误
			info = activity.getString(R.string.input_cert_passwor_error);
		} else if (SignRequestBuilder.writeFile(path, pfxData)) {
			info = activity.getString(R.string.output_cert_succeed);
		} else {
			info = activity.getString(R.string.no_sdcard);
		}
		activity.runOnUiThread(this);
	}
}
