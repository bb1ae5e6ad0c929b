package org.melrodex.accessorydroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that only passes scrolls on to lastScrollView. Every callback returns
 * false, so no gesture is reported as consumed.
 */
public final class ManageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final NewAccessoryManageActivity activity;

    public ManageGestureListener(final NewAccessoryManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Both events go to lastScrollView.
        activity.lastScrollView.handleScroll(e1, e2);
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // Do nothing
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
