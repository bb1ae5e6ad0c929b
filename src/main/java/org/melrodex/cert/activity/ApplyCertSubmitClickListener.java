/*
 * Submit handler for the certificate application form of CertMessageFunctionActivity. On click it
 * reads and trims each field and stores the user name and English name on the activity. It then
 * checks the fields in a fixed order and shows a hint for the first failure only. When every check
 * passes and a connection URL is set, it shows a cancelable progress dialog and calls
 * startCertApply, with name, address and org name encoded by encodeBase64Gbk.
 */
package org.melrodex.cert.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.dratetro.azt.asignon.R;

import org.melrodex.avatar.FormValidator;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.ui.viewer.HintMessage;

final class ApplyCertSubmitClickListener implements View.OnClickListener {
	final CertMessageFunctionActivity activity;

	ApplyCertSubmitClickListener(CertMessageFunctionActivity ma) {
		super();
		activity = ma;
	}

	@Override
	public final void onClick(View view) {
		String idcardReg;
		String phoneReg;
		// 用户姓名
		activity.userName = activity.userNameEditText.getText().toString().trim();
		activity.engName = activity.engNameEditText.getText().toString().trim();
		// 证件号码
		String userIdNo = activity.userIdNoEditText.getText().toString().trim();
		// 身份证号
		idcardReg = activity.idCardEditText.getText().toString().trim();
		// 电子邮件
		String email = activity.emailEditText.getText().toString().trim();
		// 地址
		String address = activity.addressEditText.getText().toString().trim();
		// 联系电话
		phoneReg = activity.telNoEditText.getText().toString().trim();
		// 单位代码
		String organCode = activity.organCodeEditText.getText().toString().trim();
		// 单位名称
		String orgName = activity.orgNameEditText.getText().toString().trim();

		// bIsTelNo stays true only if no branch of the chain below fires; each branch sets it
		// false and shows one hint, so one click reports at most one problem.
		boolean bIsTelNo = true;
		if (AppUtils.isEmpty(activity.userName)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.unameregister));
		} else if (AppUtils.isEmpty(activity.engName)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.engName));
		} else if (AppUtils.isEmpty(CertMessageFunctionActivity.idTypeCode)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.idTypeCode));
		} else if (AppUtils.isEmpty(userIdNo)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.userIdNo));

		} else if (AppUtils.isEmpty(email)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.email));
		} else if (!AppUtils.isEmpty(email) && !CertMessageFunctionActivity.isValidEmail(email)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.no_email));
		} else if (AppUtils.isEmpty(organCode)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.organCode));
		} else if (AppUtils.isEmpty(CertMessageFunctionActivity.certTypeCode)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.certType));
		} else if (AppUtils.isEmpty(idcardReg)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.idcard));
		} else if (!AppUtils.isEmpty(idcardReg) && !CertMessageFunctionActivity.isValidIdNumber(idcardReg)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.no_idcard));
		} else if (AppUtils.isEmpty(orgName)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.orgName));
		} else if (!AppUtils.isEmpty(phoneReg) && !FormValidator.isMobileNumber(phoneReg)) {
			bIsTelNo = false;
			HintMessage.presentation(activity, activity.getString(R.string.telNo));
		}

		if (AppUtils.isEmpty(phoneReg)) {
			phoneReg = "";
		} else if (AppUtils.isEmpty(address)) {
			address = "";
		}
		if (bIsTelNo) {
			// Passing validation alone does not send: without connectUrl the user gets the
			// set_servert hint and no request starts.
			boolean hasUrl = !AppUtils.isEmpty(activity.connectUrl);
			if (!hasUrl) {
				HintMessage.presentation(activity, activity.getString(R.string.set_servert));
			} else {
				// The dialog is stored on the activity, where CertMessageHandler cancels
				// activity.progressDialog on every message it handles.
				activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.apply_cert), activity
						.getString(R.string.wait), true);
				activity.progressDialog.setCancelable(true);
				CertMessageFunctionActivity.startCertApply(activity, CertMessageFunctionActivity.certTypeCode,
						ContractXmlParser.encodeBase64Gbk(activity.userName), activity.engName,
						CertMessageFunctionActivity.idTypeCode, userIdNo, email, ContractXmlParser.encodeBase64Gbk(address),
						phoneReg, organCode, ContractXmlParser.encodeBase64Gbk(orgName), idcardReg);
			}
		}
	}
}
