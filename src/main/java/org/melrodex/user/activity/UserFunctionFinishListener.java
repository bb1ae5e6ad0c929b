/*
 * Click listener that closes the user-function activity and does nothing else, whatever view was
 * clicked.
 */
package org.melrodex.user.activity;

import android.view.View;

final class UserFunctionFinishListener implements View.OnClickListener {
    final UserFunctionActivity activity;

    UserFunctionFinishListener(UserFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
