/*
 * Acts on a choice from the menu of one contract. Index 0 shows a wait dialog and loads the
 * contract info. Index 1 opens the new-accessory screen with the contract's id and name. Index 2
 * loads the accessory list when the app is activated, and index 3 only closes the menu. The choice
 * is stored in itemCount first, and later branches read that field, so both hold the same index.
 * An index above 3 leaves the menu open.
 */
package org.melrodex.contractdroid.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratetro.azt.asignon.R;

import org.melrodex.accessorydroid.activity.NewAccessoryActivity;
import org.melrodex.pdfdroid.analysis.AppUtils;

/**
 * Handles the choices of the contract menu.
 */
final class ContractOptionClickListener implements
        DialogInterface.OnClickListener {
    /**
     * The contract id.
     */
    private final String contractId;
    /**
     * The contract name.
     */
    private final String contractName;

    /**
     * The activity.
     */
    final ContractFolwManageActivity activity;

    /**
     * Instantiates a new contract option click listener.
     *
     * @param activity     the activity
     * @param contractId   the contract id
     * @param contractName the contract name
     */
    ContractOptionClickListener(final ContractFolwManageActivity activity,
                                final String contractId, final String contractName) {
        this.activity = activity;
        this.contractId = contractId;
        this.contractName = contractName;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.itemCount = which;
        if (which == 0) {
            // [获取合同信息]
            activity.progressDialog = ProgressDialog.show(activity,
                    activity.getString(R.string.gain_contract_info),
                    activity.getString(R.string.wait), true);
            // The user cannot dismiss the wait dialog; ContractFlowHandler cancels the activity's
            // progressDialog whenever it handles a message.
            activity.progressDialog.setCancelable(false);
            activity.loadContractInfo(contractId);
            dialog.cancel();
        } else if (activity.itemCount == 1) {
            // [创建附件]
            final Intent intent = new Intent(activity,
                    NewAccessoryActivity.class);

            // filepath is sent as an empty string, while the name, id and session values come from
            // this listener and the activity.
            intent.putExtra("filepath", "");
            intent.putExtra("contractName", contractName);
            intent.putExtra("docId", contractId);
            intent.putExtra("loginname", activity.loginName);
            intent.putExtra("userId", activity.userId);
            intent.putExtra("conUrl", activity.conUrl);

            activity.startActivity(intent);
            dialog.cancel();
        } else if (activity.itemCount == 2) {
            // 查看附件则访问服务获取xml文档
            if (AppUtils.isActivated(activity)) {
                activity.progressDialog = ProgressDialog.show(activity,
                        activity.getString(R.string.gain_accessory_list),
                        activity.getString(R.string.wait), true);
                activity.progressDialog.setCancelable(false);
                activity.loadContractAccessories(contractId);
                dialog.cancel();
            } else {
                // Without activation no dialog is shown; only a refresh message is sent.
                AppUtils.sendRefreshMessage(activity.handler);
                dialog.cancel();
            }
            dialog.cancel();
        } else if (activity.itemCount == 3) {
            dialog.cancel();
        }
    }
}
