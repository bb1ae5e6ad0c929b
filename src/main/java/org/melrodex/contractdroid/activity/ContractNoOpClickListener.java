/*
 * Gives a NewContractActivity dialog button a click handler that does nothing, so the activity's
 * state stays as it was.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ContractNoOpClickListener implements DialogInterface.OnClickListener {
    ContractNoOpClickListener(NewContractActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {

    }

    final NewContractActivity activity;
}
