/*
 * Confirms an organisation choice for NewContractActivity and starts loading that organisation's
 * contract list behind a progress dialog.
 */
package org.melrodex.contractdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class ContractOrgConfirmListener implements android.content.DialogInterface.OnClickListener {
    ContractOrgConfirmListener(NewContractActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        // The chosen name and the chosen id must both be non-empty; otherwise the click does
        // nothing, so nothing loads before a choice is made.
        if(!AppUtils.isEmpty(activity.selectedOrgId)&&!AppUtils.isEmpty(activity.selectedOrg)){
                activity.operationType = "1";
                activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_sign_org_list),activity.getString(R.string.wait), true);
                // The user can cancel the progress dialog. loadContractList receives operationType
                // "1" and the chosen id.
                activity.progressDialog.setCancelable(true);
                activity.loadContractList(activity.operationType, activity.selectedOrgId);
            }

    }

    final NewContractActivity activity;
}
