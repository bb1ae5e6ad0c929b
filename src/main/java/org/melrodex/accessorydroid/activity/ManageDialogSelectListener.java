/*
 * Stores the index of the item chosen in the dialog in the activity's pageSize, which the confirm
 * listener later reads to pick the action.
 */
package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

final class ManageDialogSelectListener implements DialogInterface.OnClickListener {
    final NewAccessoryManageActivity activity;

    ManageDialogSelectListener(final NewAccessoryManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        activity.pageSize = position;
    }
}
