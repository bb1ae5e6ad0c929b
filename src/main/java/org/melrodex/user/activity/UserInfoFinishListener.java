/*
 * Click listener that closes the user-info activity when its view is clicked, with no other
 * effect.
 */
package org.melrodex.user.activity;

import android.view.View;

final class UserInfoFinishListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoFinishListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
