/*
 * Stand-in for the activity helper of the sliding menu library (com.fenmevo.slidingmenu.app), which
 * no served jar provides: builds the SlidingMenu of an activity and keeps its open state across a
 * restart.
 */
package com.fenmevo.slidingmenu.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.fenmevo.slidingmenu.SlidingMenu;

final class SlidingMenuHelper {

	private static final String KEY_OPEN = "SlidingMenuHelper.open";

	final SlidingMenu slidingMenu;

	SlidingMenuHelper(Activity activity) {
		slidingMenu = new SlidingMenu(activity);
	}

	void onPostCreate(Bundle savedInstanceState) {
		boolean open = savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN);
		new Handler().post(new ToggleRunnable(this, open, false));
	}

	void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
	}
}
