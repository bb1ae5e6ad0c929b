/*
 * Pager adapter that serves the activity's prebuilt image views directly as pages, one per entry
 * in imageViews.
 */
package org.melrodex.user.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FlipperPagerAdapter extends PagerAdapter {
    final StartViewFlipperActivity activity;

    FlipperPagerAdapter(StartViewFlipperActivity activity) {
        this.activity = activity;
    }

    FlipperPagerAdapter(StartViewFlipperActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
                                  Object object) {
        // Removes the view by position rather than by the passed object, which is the same view
        // because instantiateItem returns it.
        container.removeView(activity.imageViews.get(position));
    }

    @Override
    public final int getCount() {
        return activity.imageViews.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.imageViews.get(position));
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        return activity.imageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
