/*
 * When a list row is tapped, reads that row's map and shows the activity's menu for its trimmed
 * "docId" value. A row without that key throws before the menu opens.
 */
package org.melrodex.pdfdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class FileSignatureItemClickListener implements AdapterView.OnItemClickListener {

    final FileSignatureActivity activity;

    FileSignatureItemClickListener(FileSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap map = (HashMap) parent.getItemAtPosition(position);
        String docId = map.get("docId").toString().trim();
        if (docId != null) {
            activity.showMenu(docId);
        }
    }
}
