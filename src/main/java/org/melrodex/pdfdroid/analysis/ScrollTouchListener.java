/*
 * On each finger lift, if content and a listener exist, schedules ScrollHandler message 1 for 200
 * ms later, so the bottom check reads the scroll position after the view has moved on.
 */
package org.melrodex.pdfdroid.analysis;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
    final LazyScrollView scrollView;

    ScrollTouchListener(LazyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (this.scrollView.contentView != null && this.scrollView.scrollListener != null) {
                    this.scrollView.scrollHandler.sendMessageDelayed(this.scrollView.scrollHandler.obtainMessage(1), 200L);
                }
                break;
            default:
        }
        // Returning false leaves the touch unconsumed, so the scroll view still handles scrolling
        // itself.
        return false;
    }
}
