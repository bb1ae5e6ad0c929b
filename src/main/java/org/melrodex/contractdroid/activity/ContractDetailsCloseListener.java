/*
 * Dialog button listener holding a ContractDownLoadDetailsActivity; the click handler body is
 * empty, so pressing it alters nothing here.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ContractDetailsCloseListener implements DialogInterface.OnClickListener {
    final ContractDownLoadDetailsActivity activity;
    
    ContractDetailsCloseListener(ContractDownLoadDetailsActivity a) {
        activity = a;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        
    }
}
