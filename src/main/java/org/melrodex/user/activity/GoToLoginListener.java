/*
 * On click, it sets the "isFirstIn" preference to false, sets "gestureFlag" to 1 and opens
 * LoginActivity. Both preference writes are committed before the activity starts.
 */
package org.melrodex.user.activity;

import android.content.Intent;
import android.view.View;

import com.dratetro.azt.asignon.LoginActivity;

final class GoToLoginListener implements View.OnClickListener {
    final StartViewFlipperActivity activity;

    GoToLoginListener(StartViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.prefs.edit().putBoolean("isFirstIn", false).commit();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.prefs.edit().putInt("gestureFlag", 1).commit();
        activity.startActivity(intent);
    }
}
