package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

/**
 * Stores the selected option index.
 */
class ChoiceClickListener implements DialogInterface.OnClickListener {
    final AccessoryDownLoadManageActivity activity;

    ChoiceClickListener(AccessoryDownLoadManageActivity activity) {
        this.activity = activity;
    }

    /**
     * Records the checked row. AccessoryOptionClickListener reads selectedItem: 0 loads info, 1
     * downloads, 2 opens the list.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedItem = which;
    }
}
