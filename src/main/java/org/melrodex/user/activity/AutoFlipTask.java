/*
 * Advances the flipper's shared page index by one, wrapping at the image count (with 4 images, 3
 * becomes 0), then posts an empty message so FlipperHandler shows that page.
 */
package org.melrodex.user.activity;

final class AutoFlipTask implements Runnable {

    final StartViewFlipperActivity activity;

    AutoFlipTask(StartViewFlipperActivity activity) {
        this.activity = activity;
    }

    AutoFlipTask(StartViewFlipperActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void run() {
        activity.pageIndex = (activity.pageIndex + 1) % activity.startImages.length;
        activity.handler.obtainMessage().sendToTarget();
    }
}
