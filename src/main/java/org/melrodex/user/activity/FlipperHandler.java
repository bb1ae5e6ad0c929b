/*
 * Handler for the start-page flipper: every message, whatever its contents, moves the pager to the
 * activity's current pageIndex.
 */
package org.melrodex.user.activity;

import android.os.Handler;
import android.os.Message;

final class FlipperHandler extends Handler {

    final StartViewFlipperActivity activity;

    FlipperHandler(StartViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 切换当前显示的图片
        activity.viewPager.setCurrentItem(activity.pageIndex);
    }
}
