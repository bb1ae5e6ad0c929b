/*
 * Keeps the dot indicators and the auto-flip index in step with the page the user selects; scroll
 * events are ignored.
 */
package org.melrodex.user.activity;

import android.support.v4.view.ViewPager;

import com.dratetro.azt.asignon.R;

final class FlipperPageChangeListener implements ViewPager.OnPageChangeListener {

    final StartViewFlipperActivity activity;

    FlipperPageChangeListener(StartViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int arg0) {
        // The old dot is reset before jumpCount is overwritten. pageIndex is synced so the next
        // automatic flip continues from the selected page.
        activity.dotViews.get(activity.jumpCount).setBackgroundResource(R.drawable.dot_normal);
        activity.dotViews.get(arg0).setBackgroundResource(R.drawable.dot_focused);
        activity.jumpCount = arg0;
        activity.pageIndex = arg0;
    }
}
