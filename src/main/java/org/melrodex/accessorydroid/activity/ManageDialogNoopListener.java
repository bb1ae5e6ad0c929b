/*
 * Dialog click listener for NewAccessoryManageActivity that does nothing on click and never reads
 * the activity it holds.
 */
package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

final class ManageDialogNoopListener implements DialogInterface.OnClickListener {
    final NewAccessoryManageActivity activity;

    ManageDialogNoopListener(final NewAccessoryManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
