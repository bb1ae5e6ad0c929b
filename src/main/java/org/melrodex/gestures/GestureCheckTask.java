/*
 * Sleeps one second, then sends empty message 0 to the activity's handler; an interrupt only cuts
 * the wait short.
 */
package org.melrodex.gestures;

/**
 * 校验原手势后稍等片刻，再通知界面清空顶部的图案
 */
final class GestureCheckTask implements Runnable
{
	final GesturesSetActivity activity;

	GestureCheckTask(GesturesSetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.handler.sendEmptyMessage(0);
	}
}
