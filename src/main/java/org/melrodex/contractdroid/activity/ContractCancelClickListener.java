/*
 * Handles a dialog button press for NewContractActivity with an empty body, so the press changes
 * none of the activity's state.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ContractCancelClickListener implements DialogInterface.OnClickListener {
    ContractCancelClickListener(NewContractActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
    }

    final NewContractActivity activity;
}
