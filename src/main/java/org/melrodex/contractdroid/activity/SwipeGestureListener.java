/*
 * Passes scrolls on the download-manage screen to the activity's lazyScrollView. Mostly horizontal
 * flings are consumed without any action, and other gestures are ignored.
 */
package org.melrodex.contractdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The Class SwipeGestureListener.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * 外部类的一个引用对象.
     */
    final ContractDownLoadManageActivity activity;

    /**
     * 构造方法.
     *
     * @param activity 主Activity
     */
    public SwipeGestureListener(final ContractDownLoadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(final MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                           final float velocityY) {
        // A fling counts when the finger moves more than 120 pixels sideways, the horizontal speed
        // is above 50 pixels per second, and the sideways travel exceeds the vertical travel. For
        // example, x going from 300 to 100 at velocityX -800 with 30 pixels of vertical travel
        // gives 200 > 120, so it returns true.
        if ((e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 50
                && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
            return true;
        } else if ((e2.getX() - e1.getX()) > 120 && Math.abs(velocityX) > 50
                && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
            // Left-to-right flings pass the same test and also return true, so both directions are
            // consumed alike.
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
                            final float distanceY) {
        // 通过滚动方法，滚动到相应的位置
        activity.lazyScrollView.handleScroll(e1, e2);

        // Returning false leaves the event unconsumed after lazyScrollView has handled it.
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent arg0) {
        super.onShowPress(arg0);
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {

        return false;
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {

        return false;
    }
}
