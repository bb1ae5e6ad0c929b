/*
 * Saves the remember-password checkbox state as boolean "cbrp" in the UserFunctionActivity
 * preference file, replacing activity.prefs and writing synchronously through commit.
 */
package org.melrodex.user.activity;

import android.widget.CompoundButton;

/**
 * 记住密码监听事件
 */
final class RememberPwdListener implements CompoundButton.OnCheckedChangeListener {
	RememberPwdListener(UserFunctionActivity userFunctionActivity) {
		activity = userFunctionActivity;
	}

	final UserFunctionActivity activity;

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		activity.prefs = activity.getSharedPreferences(UserFunctionActivity.preferenceName, 0);
		activity.prefs.edit().putBoolean("cbrp", flag).commit();
	}
}
