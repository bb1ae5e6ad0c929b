/*
 * Handles a dialog button press for NewContractManageActivity with an empty body, so the press
 * changes none of the activity's state.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ManageCancelClickListener implements DialogInterface.OnClickListener {
    ManageCancelClickListener(NewContractManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
    }

    final NewContractManageActivity activity;
}
