/*
 * Keeps the activity's checkedItems list in step with a multi-choice dialog: checking a row adds
 * its position, and unchecking removes it.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ManageMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    ManageMultiChoiceListener(NewContractManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
        if (isChecked) {
            activity.checkedItems.add(Integer.valueOf(whichButton));
        } else {
            for (int i = 0; i < activity.checkedItems.size(); i++) {
                // Because i is an int, remove(i) is the index overload, so the matching entry is
                // dropped by position rather than by value.
                if (Integer.valueOf(whichButton).equals(activity.checkedItems.get(i)))
                    activity.checkedItems.remove(i);
            }
        }
    }

    final NewContractManageActivity activity;
}
