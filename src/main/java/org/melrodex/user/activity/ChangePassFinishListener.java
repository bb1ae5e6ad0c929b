/*
 * Click listener that ends the password-change activity, acting the same as that screen's cancel
 * listener.
 */
package org.melrodex.user.activity;

import android.view.View;

final class ChangePassFinishListener implements View.OnClickListener {
    final ChangePassActivity activity;

    ChangePassFinishListener(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
