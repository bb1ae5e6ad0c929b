/*
 * Click listener that asks the user-info screen to show its photo-source dialog, without changing
 * any state itself.
 */
package org.melrodex.user.activity;

import android.view.View;

final class UserInfoRefreshListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoRefreshListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPhotoSourceDialog();
    }
}
