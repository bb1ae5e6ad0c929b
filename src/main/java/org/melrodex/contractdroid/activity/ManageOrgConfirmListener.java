/*
 * Confirms a supply chain pick on the manage screen and starts a query for it behind a progress
 * dialog the user can cancel.
 */
package org.melrodex.contractdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class ManageOrgConfirmListener implements android.content.DialogInterface.OnClickListener {
    ManageOrgConfirmListener(NewContractManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        // The chain name and the chain id must both be non-empty; otherwise the click does
        // nothing.
        if (!AppUtils.isEmpty(activity.selectedChainName) && !AppUtils.isEmpty(activity.selectedChainId)) {
            activity.actionMode = "5";
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.gain_sign_org_list),
                    activity.getString(R.string.wait), true);
            activity.progressDialog.setCancelable(true);
            // The query is started with the chain name, not the id, and with action mode "5",
            // which is also stored on the activity.
            NewContractManageActivity.startQueryTask(activity, activity.selectedChainName, activity.actionMode);
        }

    }

    final NewContractManageActivity activity;
}
