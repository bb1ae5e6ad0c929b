/*
 * Turns the checked positions in checkedItems into text: contractNames joined by spaces for
 * display and contractIds joined by commas for storage. Only module "5" uses the result.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ManageSelectionListener implements DialogInterface.OnClickListener {
    ManageSelectionListener(NewContractManageActivity activity, String module) {
        this.activity = activity;
        this.module = module;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        StringBuffer nameBuffer = new StringBuffer();
        StringBuffer idBuffer = new StringBuffer();
        for (int i = 0; i < activity.checkedItems.size(); i++) {
            String str = activity.contractNames[activity.checkedItems.get(i)];
            idBuffer.append(String.valueOf(str) + " ");
            // The last id gets no trailing comma. With contractNames {x,y} and contractIds
            // {i0,i1}, checking 1 then 0 gives "y x" and "i1,i0".
            if ((activity.checkedItems.size() - 1) == i)
                nameBuffer.append(activity.contractIds[activity.checkedItems.get(i)]);
            else
                nameBuffer
                        .append(String.valueOf(activity.contractIds[activity.checkedItems.get(i)]) + ",");
        }
        // For any other module the strings are built and then discarded.
        if ("5".equals(module)) {
            activity.signOrgEdit.setText(new String(idBuffer).trim());
            activity.selectedIdsText = null;
            activity.selectedIdsText = new String(nameBuffer).trim();
        }
    }

    final NewContractManageActivity activity;
    private final String module;

}
