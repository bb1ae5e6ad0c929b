/*
 * Turns the checked positions in selectedOrgIds into text on the activity: ids joined by spaces
 * and names joined by commas. The module value decides which fields receive them.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

final class ContractSelectionListener implements DialogInterface.OnClickListener {
    ContractSelectionListener(NewContractActivity activity, String module) {
        this.activity = activity;
        this.module = module;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        StringBuffer nameBuffer = new StringBuffer();
        StringBuffer idBuffer = new StringBuffer();
        for (int i = 0; i < activity.selectedOrgIds.size(); i++) {
            String str = activity.orgIds[activity.selectedOrgIds.get(i)];
            idBuffer.append(String.valueOf(str) + " ");
            // Only the last name gets no trailing comma. With orgIds {a,b,c} and orgNames
            // {n0,n1,n2}, checking positions 2 then 0 gives "c a" and "n2,n0", in the order the
            // rows were checked.
            if ((activity.selectedOrgIds.size() - 1) == i)
                nameBuffer.append(activity.orgNames[activity.selectedOrgIds.get(i)]);
            else
                nameBuffer
                        .append(String.valueOf(activity.orgNames[activity.selectedOrgIds.get(i)]) + ",");
        }
        // Module "1" shows the ids in signOrgEdit and stores the names in orgCode. Module "2" puts
        // the ids in endTimeEdit. Any other module changes nothing.
        if ("1".equals(module)) {
            activity.signOrgEdit.setText(new String(idBuffer).trim());
            activity.orgCode = null;
            activity.orgCode = new String(nameBuffer).trim();
        } else if ("2".equals(module)) {
            activity.endTimeEdit.setText(new String(idBuffer).trim());
        }
    }

    final NewContractActivity activity;
    private final String module;

}
