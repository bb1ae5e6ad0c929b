/*
 * Dialog click listener for the details screen whose onClick does nothing, and which never reads
 * the activity it holds.
 */
package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

final class DetailsCancelListener implements DialogInterface.OnClickListener {
    final AccessoryDownLoadDetailsActivity activity;

    DetailsCancelListener(final AccessoryDownLoadDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
