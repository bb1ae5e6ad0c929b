/*
 * Click handler that opens SetIpAndPortActivity from a ServiceFunctionActivity and then finishes
 * the calling activity.
 */
package org.melrodex.userService.activity;

import android.content.Intent;
import android.view.View;

import org.melrodex.pdfdroid.pdflist.SetIpAndPortActivity;

final class SetIpClickListener implements android.view.View.OnClickListener {
    final ServiceFunctionActivity activity;

    SetIpClickListener(ServiceFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, SetIpAndPortActivity.class);
        this.activity.startActivity(intent);
        // Finishing after startActivity removes this screen from the back stack, so Back from the
        // IP screen does not return to it.
        this.activity.finish();
    }
}
