/*
 * A ScrollView that passes every touch event to an optional GestureDetector before doing its own
 * scrolling, and turns scroll checks into one delayed handler message. init() must run once the
 * content child is in place, because it captures child 0 and installs the touch listener. Until
 * both contentView and a ScrollListener are set, handleScroll does nothing.
 */
package org.melrodex.pdfdroid.analysis;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滑动到底部时加载更多数据的ScrollView
 */
public class LazyScrollView extends ScrollView {
    View contentView;
    ScrollListener scrollListener;
    Handler scrollHandler = new ScrollHandler(this);
    private GestureDetector gestureDetector;

    public LazyScrollView(Context context) {
        super(context);
    }

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LazyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    /** 左右滑动交给手势监听，上下滑动仍由ScrollView处理 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(ev);
        }
        // The detector only watches the event. It always reaches super, so the view keeps
        // scrolling vertically.
        return super.dispatchTouchEvent(ev);
    }

    /** 取得内容视图并监听手指抬起 */
    public void init() {
        this.contentView = getChildAt(0);
        setOnTouchListener(new ScrollTouchListener(this));
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** 手势滑动时检查是否已到底部 */
    public void handleScroll(MotionEvent e1, MotionEvent e2) {
        if (this.contentView != null && this.scrollListener != null) {
            // Removing any pending message 1 before posting a new one merges a burst of calls:
            // five calls 50 ms apart give one message, 200 ms after the last call.
            this.scrollHandler.removeMessages(1);
            this.scrollHandler.sendMessageDelayed(this.scrollHandler.obtainMessage(1), 200L);
        }
    }
}
