/*
 * A dialog click listener whose onClick ignores every button and index, for flow screen dialogs
 * that need no action.
 */
package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final AccessoryFolwManageActivity activity;

    NoOpClickListener(AccessoryFolwManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
