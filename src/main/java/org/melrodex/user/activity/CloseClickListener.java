/*
 * Click handler that finishes its UserFunctionActivity, closing that screen whichever view was
 * clicked.
 */
package org.melrodex.user.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final UserFunctionActivity activity;

    CloseClickListener(UserFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
