/*
 * Forwards each load-more callback to the given Handler as a message with what set to 100, so the
 * request is handled on that handler's thread.
 */
package org.melrodex.pdfdroid.analysis;

import android.os.Handler;
import android.os.Message;

public final class HandlerScrollListener implements ScrollListener {
    private Handler handler;

    public HandlerScrollListener(Handler handler) {
        this.handler = handler;
    }

    public void onLoadMore() {
        Message msg = this.handler.obtainMessage();
        msg.what = 100;
        this.handler.sendMessage(msg);
    }
}
