/*
 * Item clicks open a MessageDialog titled "驳回原因" for the tapped seal, but only when the activity's
 * listType is 2; other list types ignore clicks.
 */
package org.melrodex.user.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welrivia.view.MessageDialog;

final class SealItemClickListener implements AdapterView.OnItemClickListener {
    final MySealListActivity activity;

    SealItemClickListener(MySealListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        if (activity.listType == 2) {
            // The list position is shifted down by one, so position 1 reads selectedIds[0]. The
            // dialog is kept in activity.loadingHelper.
            activity.loadingHelper = new MessageDialog(activity, "驳回原因",
                    activity.selectedIds[pos - 1], 17);
            activity.loadingHelper.show();
        }
    }
}
