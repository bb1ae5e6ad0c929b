/*
 * Gives a NewContractManageActivity dialog button a click handler that does nothing, so the
 * activity's state stays as it was.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ManageNoOpClickListener implements DialogInterface.OnClickListener {
    ManageNoOpClickListener(NewContractManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {

    }

    final NewContractManageActivity activity;
}
