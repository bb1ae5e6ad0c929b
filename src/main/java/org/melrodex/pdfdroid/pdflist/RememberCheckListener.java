/*
 * Saves the remember-password checkbox state under "cbrp" on every toggle. It fetches preferences
 * by name, which also refreshes activity.prefs for other code, and commits synchronously.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * 记住密码勾选监听
 */
final class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    RememberCheckListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefs = activity.getSharedPreferences(LoginActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
        activity.prefs.edit().putBoolean("cbrp", isChecked).commit();
    }
}
