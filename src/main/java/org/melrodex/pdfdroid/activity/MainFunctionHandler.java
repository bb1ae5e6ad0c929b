/*
 * Main-thread handler for MainFunctionActivity that cancels any showing progress dialog for every
 * message. On code 0 it removes the menu entry at the bundle's "position" and refreshes the
 * adapter.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class MainFunctionHandler extends Handler {

    final MainFunctionActivity activity;

    MainFunctionHandler(MainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle data;
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        switch (msg.what) {
            case 0:
                data = msg.getData();
                // getInt yields a primitive int, so this calls List.remove by index rather than
                // removing an equal object.
                activity.menuItems.remove(data.getInt("position"));
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
