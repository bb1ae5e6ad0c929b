/*
 * Gesture listener that turns horizontal flings into tab changes on a
 * ContractDownLoadDetailsActivity and forwards scrolls to the scroll view for the activity's
 * filterStatus. It reads and writes the activity's tabIndex field directly and calls selectTab
 * after each change, so the field and the shown tab move together. Down, tap and long-press
 * callbacks do not consume their events.
 */
package org.melrodex.contractdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ContractDetailsGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ContractDownLoadDetailsActivity activity;
    
    public ContractDetailsGestureListener(ContractDownLoadDetailsActivity a) {
        activity = a;
    }
    
    public final boolean onDown(MotionEvent e) {
        return false;
    }
    
    public final boolean onFling(MotionEvent start, final MotionEvent end, float x, float y) {
        boolean result = false;
        if (start != null && end != null) {
            // A fling counts as leftward when the finger travels more than 120 pixels left, the x
            // velocity exceeds 50 in magnitude, and horizontal travel beats vertical. For example,
            // start x 400, end x 250 and vertical travel 30 give 150 > 120 and 150 > 30, so the
            // next tab is selected.
            if (start.getX() - end.getX() > 120 && Math.abs(x) > 50
                    && Math.abs(start.getX() - end.getX()) > Math.abs(start.getY() - end.getY())) {
                // tabIndex stays within 0 to 2. A fling past either end changes nothing but is
                // still reported as consumed.
                if (activity.tabIndex < 2) {
                    activity.tabIndex = activity.tabIndex + 1;
                    activity.selectTab(activity.tabIndex);
                }
                result = true;
            } else if (end.getX() - start.getX() > 120 && Math.abs(x) > 50
                    && Math.abs(start.getX() - end.getX()) > Math.abs(start.getY() - end.getY())) {
                if (activity.tabIndex > 0) {
                    activity.tabIndex = activity.tabIndex - 1;
                    activity.selectTab(activity.tabIndex);
                }
                result = true;
            }
        }
        return result;
    }
    
    public final void onLongPress(MotionEvent e) {
        
    }
    
    public final boolean onScroll(MotionEvent start, MotionEvent end, float x, float y) {
        // The scroll goes to the panel matching filterStatus ("-1", "0" or "1"); other statuses
        // are ignored. Returning false leaves the event unconsumed.
        if ("-1".equals(activity.filterStatus)) {
            activity.basicScrollView.handleScroll(start, end);
        } else if ("0".equals(activity.filterStatus)) {
            activity.downloadScrollView.handleScroll(start, end);
        } else if ("1".equals(activity.filterStatus)) {
            activity.signScrollView.handleScroll(start, end);
        }
        return false;
    }
    
    public final void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }
    
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent arg0) {
        return false;
    }
    
    @Override
    public final boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }
    
}
