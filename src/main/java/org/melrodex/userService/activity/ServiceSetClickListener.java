/*
 * Click handler that forwards every tap to saveServiceSettings on the ServiceSetActivity it was
 * built with.
 */
package org.melrodex.userService.activity;

import android.view.View;

final class ServiceSetClickListener implements android.view.View.OnClickListener {

    final ServiceSetActivity activity;

    ServiceSetClickListener(ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.saveServiceSettings();
    }
}
