/*
 * Turns horizontal flings on FileSignatureActivity into tab changes, limited to tabs 0 through 2,
 * and forwards every scroll to the activity's scroll view. Tap, press and down callbacks return
 * false, so those events are not consumed here.
 */
package org.melrodex.pdfdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FileSignatureGestureListener extends GestureDetector.SimpleOnGestureListener {

    final FileSignatureActivity activity;

    public FileSignatureGestureListener(FileSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        super.onShowPress(e);
        return;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = true;
        // A leftward fling needs the start x to exceed the end x by more than 120 px, a horizontal
        // speed over 50, and more horizontal than vertical travel; for example 400 to 250 gives
        // 150 and moves to the next tab unless already on tab 2.
        if ((e1.getX() - e2.getX() > 120.0F)
                && (Math.abs(velocityX) > 50.0F)
                && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
            if (activity.selectedTab < 2) {
                activity.selectedTab = (1 + activity.selectedTab);
                activity.selectTab(activity.selectedTab);
            }
        } else if ((e2.getX() - e1.getX() > 120.0F)
                && (Math.abs(velocityX) > 50.0F)
                && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
            if (activity.selectedTab > 0) {
                activity.selectedTab = (-1 + activity.selectedTab);
                activity.selectTab(activity.selectedTab);
            }
        } else {
            // Anything short of those thresholds returns false so other listeners still get the
            // fling.
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        return;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Both events go to the scroll view, and false is returned, so the scroll is not reported
        // as consumed.
        activity.scrollView.handleScroll(e1, e2);
        return false;
    }
}
