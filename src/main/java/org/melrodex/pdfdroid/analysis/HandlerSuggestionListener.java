package org.melrodex.pdfdroid.analysis;

import android.os.Handler;

public final class HandlerSuggestionListener implements SuggestionListener {
    private Handler handler;

    public HandlerSuggestionListener(Handler handler) {
        this.handler = handler;
    }
}
