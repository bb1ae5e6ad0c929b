/*
 * Turns the two suggestion callbacks into empty messages on a Handler, 99 for a suggestion request
 * and 97 for a search, which are handled on that handler's thread.
 */
package org.melrodex.pdfdroid.analysis;

import android.os.Handler;

public final class HandlerSuggestionListener implements SuggestionListener {
    private Handler handler;

    public HandlerSuggestionListener(Handler handler) {
        this.handler = handler;
    }

    public void requestSuggestions() {
        this.handler.sendEmptyMessage(99);
    }

    public void search() {
        this.handler.sendEmptyMessage(97);
    }
}
