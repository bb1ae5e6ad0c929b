/*
 * Any message, whatever its what value, clears the indicator with an empty pattern.
 */
package org.melrodex.gestures;

import android.os.Handler;
import android.os.Message;

/**
 * 在主线程清空手势设置页顶部的图案
 */
final class GesturesSetHandler extends Handler
{
	final GesturesSetActivity activity;

	GesturesSetHandler(GesturesSetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		activity.updateIndicator("");
	}
}
