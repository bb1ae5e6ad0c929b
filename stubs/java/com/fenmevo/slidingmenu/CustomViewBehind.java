/*
 * Stand-in for CustomViewBehind of the sliding menu library (com.fenmevo.slidingmenu), which no
 * served jar provides: the menu layer behind the content.
 */
package com.fenmevo.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class CustomViewBehind extends FrameLayout {

	ContentDrawer transformer;
	float scrollScale = 0f;
	boolean fadeEnabled = true;
	float fadeDegree = 0f;
	private boolean childrenEnabled = false;
	private float percentOpen = 0f;

	CustomViewBehind(Context context) {
		super(context);
	}

	/** The menu takes touches only while it is shown. */
	void setChildrenEnabled(boolean enabled) {
		childrenEnabled = enabled;
	}

	void setPercentOpen(float p, int menuWidth) {
		percentOpen = p;
		setTranslationX(-(1f - p) * menuWidth * scrollScale);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !childrenEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !childrenEnabled;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		if (transformer != null) {
			transformer.drawContent(canvas, percentOpen);
		}
		super.dispatchDraw(canvas);
		canvas.restore();
		if (fadeEnabled && fadeDegree > 0f) {
			canvas.drawColor(Color.argb((int) (255 * fadeDegree * (1f - percentOpen)), 0, 0, 0));
		}
	}
}
