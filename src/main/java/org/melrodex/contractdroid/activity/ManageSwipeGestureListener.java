/*
 * Turns horizontal flings into moves between two pages of the activity's viewFlipper, using
 * unusedIndex as the current page (0 or 1) and switching tabs to match. Scrolls are handed to
 * contractScrollView, and the other overridden gesture callbacks report the event as unhandled.
 */
package org.melrodex.contractdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ManageSwipeGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

    public ManageSwipeGestureListener(NewContractManageActivity activity) {
        this.activity = activity;
    }

    public final boolean onDown(MotionEvent e) {
        return false;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        if (e1 == null || e2 == null) {
            result = false;
        } else if (e1.getX() - e2.getX() > 120F && Math.abs(velocityX) > 50F && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
            // The index caps at 1, so a left fling on the second page is ignored and the flipper
            // and index stay in step.
            if (activity.unusedIndex > 0) {
                return false;
            }
            activity.unusedIndex = activity.unusedIndex + 1;
            activity.showNewContractTab();
            activity.viewFlipper.showNext();
            return true;
        } else {
            result = false;
            if (e2.getX() - e1.getX() > 120F && Math.abs(velocityX) > 50F && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                result = true;
                // A right fling on the first page is ignored for the same reason, and the method
                // returns false.
                if (activity.unusedIndex > 0) {
                    activity.unusedIndex = activity.unusedIndex - 1;
                    activity.showContractListTab();
                    activity.viewFlipper.showPrevious();
                    result = true;
                } else {
                    return false;
                }
            }
        }
        return result;
    }

    public final void onLongPress(MotionEvent e) {
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The scroll is forwarded, but false is returned so the event stays unconsumed.
        activity.contractScrollView.handleScroll(e1, e2);
        return false;
    }

    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    final NewContractManageActivity activity;
}
