/*
 * Finishes the given ServiceFunctionActivity; the import screen uses it for its back button.
 */
package org.melrodex.userService.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    BackClickListener(final ServiceFunctionActivity activity) {
        this.activity = activity;
    }

    private final ServiceFunctionActivity activity;

    public final void onClick(final View create) {
        activity.finish();
    }

}
