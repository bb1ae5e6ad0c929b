/*
 * Reads contractId, title and contractstatus from the clicked row's map and opens the accessory
 * menu for that contract on the manage screen.
 */
package org.melrodex.accessorydroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class ManageItemClickListener implements AdapterView.OnItemClickListener {
    final NewAccessoryManageActivity activity;

    ManageItemClickListener(final NewAccessoryManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
        String contractId = map.get("contractId").toString().trim();
        String title = map.get("title").toString().trim();
        // The status goes before the title in the showAccessoryMenu call. A missing key throws
        // from toString, and a blank contract id skips the menu.
        String contractStatus = map.get("contractstatus").toString().trim();
        if (!AppUtils.isEmpty(contractId)) {
            activity.showAccessoryMenu(contractId, contractStatus, title);
        }
    }
}
