/*
 * Records a single-choice pick: the chosen label from choiceArray and the id at the same position
 * in accessoryIds.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ContractTypeClickListener implements DialogInterface.OnClickListener {
    ContractTypeClickListener(NewContractActivity activity, String[] choiceArray) {
        this.activity = activity;
        this.choiceArray = choiceArray;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        activity.selectedOrg = choiceArray[whichButton];
        // The two arrays must line up by index, and whichButton must be in range for both of them.
        activity.selectedOrgId = activity.accessoryIds[whichButton];
    }

    final NewContractActivity activity;
    private final String[] choiceArray;

}
