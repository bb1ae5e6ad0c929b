/*
 * Closes the given UserFunctionActivity when the bound view is clicked, by calling finish on the
 * stored activity.
 */
package org.melrodex.user.activity;

import android.view.View;

/**返回事件*/
final class BackClickListener implements View.OnClickListener {
	BackClickListener(UserFunctionActivity userFunctionActivity) {
		activity = userFunctionActivity;
	}

	final UserFunctionActivity activity;

	public final void onClick(View view) {
		activity.finish();
	}
}
