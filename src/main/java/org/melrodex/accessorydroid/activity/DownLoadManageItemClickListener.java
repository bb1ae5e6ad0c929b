/*
 * Reads contractId, title and downstatus from the clicked row's map and opens the option menu for
 * that contract on the download-manage screen.
 */
package org.melrodex.accessorydroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class DownLoadManageItemClickListener implements AdapterView.OnItemClickListener {
    final AccessoryDownLoadManageActivity activity;

    DownLoadManageItemClickListener(final AccessoryDownLoadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
        // Each key must be present with a non-null value, or toString throws; only a contract id
        // that is empty after trimming skips the menu.
        String contractId = map.get("contractId").toString().trim();
        String title = map.get("title").toString().trim();
        String downstatus = map.get("downstatus").toString().trim();
        if (!AppUtils.isEmpty(contractId)) {
            activity.showOptionMenu(contractId, title, downstatus);
        }
    }
}
