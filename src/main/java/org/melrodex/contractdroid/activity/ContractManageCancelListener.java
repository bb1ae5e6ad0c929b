/*
 * Dialog button listener bound to a ContractDownLoadManageActivity; its click handler body is
 * empty, so a click changes no state.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ContractManageCancelListener implements DialogInterface.OnClickListener {
    final ContractDownLoadManageActivity activity;
    
    ContractManageCancelListener(ContractDownLoadManageActivity a) {
        activity = a;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        
    }
}
