/*
 * Turns horizontal flings on the details screen into tab changes and forwards scrolls to the
 * scroll view that matches the activity's filterStatus. Flings keep tabIndex within 0 to 2 and
 * call selectTab with the new index.
 */
package org.melrodex.accessorydroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DetailsGestureListener extends GestureDetector.SimpleOnGestureListener {
    final AccessoryDownLoadDetailsActivity activity;

    public DetailsGestureListener(final AccessoryDownLoadDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector can deliver a null start event, so both events are checked before any
        // coordinate is read.
        if (e1 == null || e2 == null) {
            return false;
        }

        // 水平移动距离小于垂直移动距离，则不处理水平移动
        if (Math.abs(e1.getX() - e2.getX()) <= Math.abs(e1.getY() - e2.getY())) {
            return false;
        }

        // Fling left
        if (e1.getX() - e2.getX() > 120.0F && Math.abs(velocityX) > 50.0F) {
            if (activity.tabIndex < 2) {
                activity.tabIndex++;
                activity.selectTab(activity.tabIndex);
            }
            return true;
        }

        // Fling right
        if (e2.getX() - e1.getX() > 120.0F && Math.abs(velocityX) > 50.0F) {
            if (activity.tabIndex > 0) {
                activity.tabIndex--;
                activity.selectTab(activity.tabIndex);
            }
            return true;
        }

        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // Do nothing
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The filterStatus values "-1", "0" and "1" pick the basic, download and sign scroll
        // views, and any other value drops the scroll. Returning false leaves the event
        // unconsumed.
        if ("-1".equals(activity.filterStatus)) {
            activity.basicScrollView.handleScroll(e1, e2);
        } else if ("0".equals(activity.filterStatus)) {
            activity.downloadScrollView.handleScroll(e1, e2);
        } else if ("1".equals(activity.filterStatus)) {
            activity.signScrollView.handleScroll(e1, e2);
        }
        return false;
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
