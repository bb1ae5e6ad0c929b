/*
 * Stores the clicked item index in the activity's unusedCount, which ConfirmDialogListener reads
 * later to pick its task.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class DialogChoiceListener implements android.content.DialogInterface.OnClickListener {

    DialogChoiceListener(NewContractManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        activity.unusedCount = whichButton;
    }

    final NewContractManageActivity activity;
}
