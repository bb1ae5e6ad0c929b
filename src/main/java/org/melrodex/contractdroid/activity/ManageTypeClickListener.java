/*
 * Records a supply chain pick: the id from choiceArray and the name at the same position in the
 * activity's unusedNames.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ManageTypeClickListener implements DialogInterface.OnClickListener {
    ManageTypeClickListener(NewContractManageActivity activity, String[] choiceArray) {
        this.activity = activity;
        this.choiceArray = choiceArray;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        activity.selectedChainId  = choiceArray[whichButton];
        // Both arrays must line up by index, and each must hold an entry at whichButton.
        activity.selectedChainName = activity.unusedNames[whichButton];
    }

    final NewContractManageActivity activity;
    private final String[] choiceArray;

}
