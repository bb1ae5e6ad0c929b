/*
 * Records the tapped option index in the owner's pageCount. ConfirmLoadListener later reads it: 0
 * loads details and 1 downloads the contract.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class SelectOptionListener implements DialogInterface.OnClickListener {
    final PendingContractListController owner;
    
    SelectOptionListener(PendingContractListController a) {
        owner = a;
    }
    
    public final void onClick(DialogInterface dialog, int whichButton) {
        owner.pageCount = whichButton;
    }
}
