/*
 * Keeps the activity's selectedOrgIds list in step with a multi-choice dialog: checking a row adds
 * its position, and unchecking removes it.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ContractMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    ContractMultiChoiceListener(NewContractActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
        if (isChecked) {
            activity.selectedOrgIds.add(Integer.valueOf(whichButton));
        } else {
            for (int i = 0; i < activity.selectedOrgIds.size(); i++) {
                // Because i is an int, remove(i) is the index overload, so the matching entry is
                // dropped by position rather than by value.
                if (Integer.valueOf(whichButton).equals(activity.selectedOrgIds.get(i)))
                    activity.selectedOrgIds.remove(i);
            }
        }
    }

    final NewContractActivity activity;
}
