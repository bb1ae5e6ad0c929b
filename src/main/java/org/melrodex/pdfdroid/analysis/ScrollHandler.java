/*
 * Handles the delayed check posted after a touch ends on the scroll view: message 1 calls the
 * view's listener when the view is scrolled to the end of its content.
 */
package org.melrodex.pdfdroid.analysis;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
    final LazyScrollView scrollView;

    ScrollHandler(LazyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // only reaching the bottom of the content is reported
                if (this.scrollView.contentView.getMeasuredHeight() <= this.scrollView.getScrollY() + this.scrollView.getHeight() && this.scrollView.contentView.getMeasuredHeight() > 0) {
                    if (this.scrollView.scrollListener != null) {
                        this.scrollView.scrollListener.onLoadMore();
                    }
                }
        }

    }
}
