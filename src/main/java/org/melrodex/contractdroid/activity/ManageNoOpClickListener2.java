package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

/**
 * Does nothing. Clicking the button only closes the dialog.
 */
final class ManageNoOpClickListener2 implements DialogInterface.OnClickListener {
    ManageNoOpClickListener2(NewContractManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {

    }

    final NewContractManageActivity activity;
}
