/*
 * Passes the contract flow screen's scroll gestures to the activity's scrollView. Every other
 * gesture is ignored and reported as not consumed.
 */
package org.melrodex.contractdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The Class ContractGestureListener.
 */
public final class ContractGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The activity.
     */
    final ContractFolwManageActivity activity;

    /**
     * Instantiates a new contract gesture listener.
     *
     * @param activity the activity
     */
    public ContractGestureListener(final ContractFolwManageActivity activity) {
        this.activity = activity;
    }

    /**
     * Long presses do nothing.
     */
    @Override
    public void onLongPress(final MotionEvent arg0) {

    }

    /**
     * Scrolling is forwarded to the activity's scrollView. Returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean onScroll(final MotionEvent arg0, final MotionEvent arg1,
                            final float arg2, final float arg3) {
        // 通过滚动方法，滚动到相应的位置
        activity.scrollView.handleScroll(arg0, arg1);

        return false;
    }

    @Override
    public void onShowPress(final MotionEvent arg0) {
        // Delegates to SimpleOnGestureListener, whose onShowPress does nothing.
        super.onShowPress(arg0);
    }

    @Override
    public boolean onDown(final MotionEvent arg0) {
        // Down, fling and tap events return false and have no effect, so only onScroll does any
        // work.
        return false;
    }

    @Override
    public boolean onFling(final MotionEvent arg0, final MotionEvent arg1, final float arg2,
                           final float arg3) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent arg0) {

        return false;
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent arg0) {

        return false;
    }
}
