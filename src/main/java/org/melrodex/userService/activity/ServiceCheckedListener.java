/*
 * Shows or hides the IP, port and service rows of a ServiceSetActivity according to a compound
 * button's checked state.
 */
package org.melrodex.userService.activity;

import android.view.View;
import android.widget.CompoundButton;

final class ServiceCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final ServiceSetActivity activity;

    ServiceCheckedListener(final ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // When checked, the IP and port rows become visible (0 is View.VISIBLE); the service row
        // stays invisible in both branches.
        if (isChecked) {
            activity.ipLayout.setVisibility(0);
            activity.portLayout.setVisibility(0);
            activity.serviceLayout.setVisibility(View.INVISIBLE);
        } else {
            // Unchecking hides all three rows; INVISIBLE keeps their space in the layout, unlike
            // GONE.
            activity.ipLayout.setVisibility(View.INVISIBLE);
            activity.portLayout.setVisibility(View.INVISIBLE);
            activity.serviceLayout.setVisibility(View.INVISIBLE);
        }
    }
}
