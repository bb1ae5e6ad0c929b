/*
 * Records the checked row of the flow option dialog in the activity's mode field, which
 * FolwOptionClickListener reads: 0 loads the flow, 1 the accessory list.
 */
package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

class FolwChoiceClickListener implements DialogInterface.OnClickListener {
    final AccessoryFolwManageActivity activity;

    FolwChoiceClickListener(AccessoryFolwManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mode = which;
    }
}
