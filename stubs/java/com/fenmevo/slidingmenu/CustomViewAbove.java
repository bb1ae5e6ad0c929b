/*
 * Stand-in for CustomViewAbove of the sliding menu library (com.fenmevo.slidingmenu), which no
 * served jar provides: the content layer, moved aside to show the menu behind it.
 */
package com.fenmevo.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class CustomViewAbove extends FrameLayout {

	CustomViewBehind viewBehind;
	ContentDrawer transformer;
	boolean slidingEnabled = true;
	int touchMode = SlidingMenu.TOUCHMODE_FULLSCREEN;

	private final PageChangeListener behindListener = new ViewAboveListener(this);
	private PageChangeListener pageChangeListener;
	/** 0 menu shown, 1 content shown, 2 secondary menu shown. */
	private int currentItem = 1;
	/** 1 menu open, 0 closed, -1 secondary menu open. */
	private float percentOpen = 0f;
	private ValueAnimator animator;
	private final GestureDetector flingDetector;

	CustomViewAbove(Context context) {
		super(context);
		flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 != null && e2.getX() - e1.getX() > getWidth() / 4
						&& Math.abs(velocityX) > Math.abs(velocityY)) {
					setCurrentItem(0, true);
					return true;
				}
				return false;
			}
		});
	}

	void setPageChangeListener(PageChangeListener l) {
		pageChangeListener = l;
	}

	int getCurrentItem() {
		return currentItem;
	}

	void setCurrentItem(int item, boolean animate) {
		float target = item == 0 ? 1f : (item == 2 ? -1f : 0f);
		if (animator != null) {
			animator.cancel();
		}
		if (animate && getWidth() > 0) {
			animator = ValueAnimator.ofFloat(percentOpen, target);
			animator.setInterpolator(new QuintEaseOutInterpolator());
			animator.setDuration(250);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator a) {
					setPercentOpen((Float) a.getAnimatedValue());
				}
			});
			animator.start();
		} else {
			setPercentOpen(target);
		}
		if (item != currentItem) {
			currentItem = item;
			behindListener.onPageChanged(item);
			if (pageChangeListener != null) {
				pageChangeListener.onPageChanged(item);
			}
		}
	}

	/** The content keeps a quarter of its width on screen while the menu is open. */
	private int menuWidth() {
		return getWidth() * 3 / 4;
	}

	private void setPercentOpen(float p) {
		percentOpen = p;
		setTranslationX(p * menuWidth());
		viewBehind.setPercentOpen(Math.abs(p), menuWidth());
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setPercentOpen(percentOpen);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (slidingEnabled && touchMode != SlidingMenu.TOUCHMODE_NONE) {
			if (currentItem != 1) {
				// while a menu is open, touching the content only closes it
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					setCurrentItem(1, true);
				}
				return true;
			}
			flingDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (transformer == null) {
			super.dispatchDraw(canvas);
			return;
		}
		canvas.save();
		transformer.drawContent(canvas, Math.abs(percentOpen));
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
