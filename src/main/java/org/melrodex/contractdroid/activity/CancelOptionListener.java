/*
 * Dialog button listener tied to a PendingContractListController; its click handler has an empty
 * body, so pressing the button changes no state.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class CancelOptionListener implements DialogInterface.OnClickListener {
    final PendingContractListController owner;
    
    CancelOptionListener(PendingContractListController a) {
        owner = a;
    }
    
    public final void onClick(DialogInterface dialog, int whichButton) {
        
    }
}
