/*
 * Receives each finished pattern and forwards valid ones to one of the activity's two static
 * handlers, chosen from its mode and oldVerified fields.
 */
package org.melrodex.gestures;

import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dratetro.azt.asignon.R;

/**
 * 设置、重设、关闭手势时的绘制结果：少于4个点提示重绘，新手势进入两次绘制确认，否则先校验原手势
 */
final class GesturesSetValidateListener implements OnPatternCompleteListener
{
	final GesturesSetActivity activity;

	GesturesSetValidateListener(GesturesSetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPatternComplete(String pattern)
	{
		if (!GesturesSetActivity.isValidGesture(pattern)) {
			activity.tipView.setText(Html.fromHtml("<font color='#c70c1e'>最少连接4个点，请重新绘制</font>"));
			Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
			activity.tipView.startAnimation(shake);
			activity.gestureView.flashResult(1000L);
			// Too-short patterns stop here, before either handler can change the activity's state.
			return;
		}
		// Mode 1, or an old gesture already verified, skips the check; any other mode verifies
		// first.
		if (activity.mode == 1 || activity.oldVerified) {
			GesturesSetActivity.handleNewGesture(activity, pattern);
		} else {
			GesturesSetActivity.verifyOldGesture(activity, pattern);
		}
	}
}
