/*
 * Gesture callbacks for the download screen. A horizontal fling moves the activity's tabIndex one
 * step and calls selectTab; scrolls are passed to the activity's scrollView; taps, presses and
 * long presses are ignored.
 */
package org.melrodex.accessorydroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Switches tabs on horizontal swipes and forwards scroll gestures.
 */
public class PageFlingListener extends GestureDetector.SimpleOnGestureListener {
    final AccessoryDownLoadManageActivity activity;

    public PageFlingListener(AccessoryDownLoadManageActivity main) {
        activity = main;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * Scrolls go to scrollView. Returning false leaves the event unconsumed.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        activity.scrollView.handleScroll(e1, e2);
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A leftward swipe counts when x falls by more than 120, horizontal speed exceeds 50 and
        // horizontal travel beats vertical: a move from x 400 to 250 with a y change of 30
        // qualifies.
        if (e1.getX() - e2.getX() > 120 &&
                Math.abs(velocityX) > 50 &&
                Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
            // The index rises only from 0 or below, so leftward swipes reach at most tab 1.
            if (activity.tabIndex <= 0) {
                activity.tabIndex++;
                activity.selectTab(activity.tabIndex);
            }
        } else if (e2.getX() - e1.getX() > 120 &&
                Math.abs(velocityX) > 50 &&
                Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
            // Rightward swipes stop at tab 0.
            if (activity.tabIndex > 0) {
                activity.tabIndex--;
                activity.selectTab(activity.tabIndex);
            }
        } else
            return false;
        // A qualifying swipe returns true even at a limit where the tab did not change.
        return true;
    }

    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }
}
