/*
 * Exports the locally stored PFX certificate to a path the user types, but only after the typed
 * password opens it. It checks that both fields are filled, reads the base64 certificate from
 * shared preferences under the user-name key, decodes it and loads it with the password. On
 * success it writes the raw PFX bytes to the path. The activity closes only when the export
 * succeeds.
 */
package org.melrodex.cert.activity;

import android.app.Activity;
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

/** 证书备份:　备份证书输出文件到指定路径 */
final class CertBackupClickListener implements View.OnClickListener {
	/**
	 * The first EditText holds the output file path and the second holds the certificate password.
	 */
	CertBackupClickListener(PFXCertFunctionActivity paramPFXCertFunctionActivity,
			EditText paramUsernameEditText, EditText paramPasswordEditText) {
		this.activity = paramPFXCertFunctionActivity;
		this.nameEdit = paramUsernameEditText;
		this.passwordEdit = paramPasswordEditText;
	}

	
	@Override
	public final void onClick(View paramView) {
		// Both values are trimmed, so a path or password of only spaces is rejected as empty.
		String fileDirAndName = nameEdit.getText()
				.toString().trim();
		String fileDirAndPwd = passwordEdit.getText()
				.toString().trim();	
		// 标志位
		boolean isCurrent = true;
		// 验证证书输出路径
		if (AppUtils.isEmpty(fileDirAndName)) {
			isCurrent = false;
			String msg = activity.getString(R.string.unameregister);
			HintMessage.presentation(activity, msg);
		} else if (AppUtils.isEmpty(fileDirAndPwd)) {// 验证证书密码
			isCurrent = false;
			String msg = activity.getString(R.string.upasswordregisterCer);
			HintMessage.presentation(activity, msg);
		}
		
		if (isCurrent) {// 路径和密码验证通过
			// The preferences are re-read into the activity's shared prefs field on each click, so
			// a certificate saved by a recent apply is seen.
			activity.prefs = activity.getSharedPreferences(PFXCertFunctionActivity.prefsName, Activity.MODE_PRIVATE);
			
			SharedPreferences prefs = activity.prefs;
			PFXCertFunctionActivity activityPar = activity;
			// A missing "uname" gives the key "null_pfxDataBase64", which normally finds no
			// certificate and leads to the no-certificate hint.
			String uname = prefs.getString("uname",null);
			// 证书数据BASE64编码key值			
	        String pfxDataBase64Key = uname + "_pfxDataBase64";
	        // 证书数据BASE64编码	        
	        String pfxDataBase64 = prefs.getString(pfxDataBase64Key, null);
	        byte pfxData[];
	        // No stored certificate shows a hint and leaves the screen open.
	        if (pfxDataBase64 == null) {
	            // 本地没有证书
	            isCurrent = false;
	            String msg = activity.getString(R.string.no_cert);
	            HintMessage.presentation(activityPar, msg);
	        } else {
	            // 本地证书不为空
	            pfxData = ContractXmlParser.decodeBase64(pfxDataBase64);
	            // A null or empty decode result clears the flag without any hint, so the activity
	            // simply stays open.
	            if ((pfxData != null) && (pfxData.length > 0)) {
	                CertificateUtil certificateUtil = new CertificateUtil();
	                // 读入本地证书
	                Certificate certificate = certificateUtil.loadCertificate(pfxData, fileDirAndPwd);
	                // A non-null certificate means the password opened the PFX data. The original
	                // bytes are written, not the decoded certificate.
	                if (certificate != null) {
	                    // 验证证书密码正确
	                	SignRequestBuilder.writeFile(fileDirAndName, pfxData);
	                    String msg = activity.getString(R.string.output_cert_succeed);
	                    HintMessage.presentation(activityPar, msg);
	                } else {
	                    // 验证证书密码错误
	                	isCurrent = false;
	                	String msg = activity.getString(R.string.input_cert_passwor_error);
	                    HintMessage.presentation(activityPar, msg);
	                }
	            } else {
	            	isCurrent = false;
	            }
	        }	        
	        // Only the write-and-hint path keeps isCurrent true, so every failure leaves the user
	        // on the screen to retry.
	        if(isCurrent){// 证书备份成功，结束当前Activity
	        	activity.finish();
	        }
		}
	}

	final PFXCertFunctionActivity activity;
	private final EditText nameEdit;
	private final EditText passwordEdit;
}
