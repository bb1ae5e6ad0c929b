/*
 * Click handler that closes the ServiceFunctionActivity it was built with by calling finish on it
 * when the view is tapped.
 */
package org.melrodex.userService.activity;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
    final ServiceFunctionActivity activity;

    FinishClickListener(ServiceFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
