/*
 * Button listener that closes the password-change activity when its view is clicked, with no other
 * side effect.
 */
package org.melrodex.user.activity;

import android.view.View;

final class ChangePassCancelListener implements View.OnClickListener {
    final ChangePassActivity activity;

    ChangePassCancelListener(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
