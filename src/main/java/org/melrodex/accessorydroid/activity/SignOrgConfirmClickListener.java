/*
 * On confirmation, starts loading the sign-organization list for the choice stored by
 * OrgChoiceClickListener. Both selectedSignOrg and selectedSupplyChain must be non-empty;
 * otherwise the click does nothing.
 */
package org.melrodex.accessorydroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;

/**
 * 确认选择后获取签章单位列表
 */
final class SignOrgConfirmClickListener implements DialogInterface.OnClickListener {
	final NewAccessoryActivity newAccessoryActivity;

	SignOrgConfirmClickListener(NewAccessoryActivity newAccessoryActivity) {
		this.newAccessoryActivity = newAccessoryActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (!AppUtils.isEmpty(newAccessoryActivity.selectedSignOrg)
				&& !AppUtils.isEmpty(newAccessoryActivity.selectedSupplyChain)) {
			// When isActivated fails, the handler gets a refresh message, and neither the request
			// nor the progress dialog starts.
			if (AppUtils.isActivated(newAccessoryActivity)) {
				// The dialog is stored on the activity so that NewAccessoryActivityHandler can
				// dismiss it when any reply arrives.
				newAccessoryActivity.progressDialog = ProgressDialog.show(newAccessoryActivity, newAccessoryActivity.getString(R.string.gain_sign_org_list), newAccessoryActivity.getString(R.string.wait), true);
				newAccessoryActivity.progressDialog.setCancelable(false);
				// queryFlag is set on the activity before loadSignOrgs runs, so code that reads
				// the field later also sees "1".
				newAccessoryActivity.queryFlag = "1";
				ContractXmlParser.encodeBase64Utf8(newAccessoryActivity.selectedSupplyChain);
				newAccessoryActivity.loadSignOrgs(newAccessoryActivity.queryFlag);
			} else {
				AppUtils.sendRefreshMessage(newAccessoryActivity.messageHandler);
			}
		}
	}
}
