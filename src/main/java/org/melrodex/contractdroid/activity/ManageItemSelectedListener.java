/*
 * Stores the chosen spinner position, as text, in the activity's selectedIdsExtra.
 */
package org.melrodex.contractdroid.activity;

import android.view.View;
import android.widget.AdapterView;

final class ManageItemSelectedListener implements AdapterView.OnItemSelectedListener {
    ManageItemSelectedListener(NewContractManageActivity activity) {
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
        // Only positions 0 and 1 are stored, as "0" and "1"; any other position keeps the previous
        // value. Clearing the selection changes nothing.
        if (arg2 == 0) {
            activity.selectedIdsExtra = String.valueOf(arg2);
        } else if (arg2 == 1) {
            activity.selectedIdsExtra = String.valueOf(arg2);
        }
    }

    public final void onNothingSelected(AdapterView arg0) {
    }

    final NewContractManageActivity activity;

}
