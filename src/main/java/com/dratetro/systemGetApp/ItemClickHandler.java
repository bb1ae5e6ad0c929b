/*
 * Routes a gallery click to one of three GetAPPActivity handlers by the clicked app's package
 * name. The entry comes from galleryAdapter at the clicked position. The names are compared in the
 * order first, second, third, the first match wins, and an unmatched package does nothing.
 */
package com.dratetro.systemGetApp;

import android.view.View;

/**
 * 按被点击应用的包名分发点击事件
 */
final class ItemClickHandler
        implements ItemClickListener
{

    final GetAPPActivity activity;

    ItemClickHandler(GetAPPActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position)
    {

        AppInfo app = (AppInfo) activity.galleryAdapter.getItem(position);
        if ((activity.firstPackageName).equals(app.packageName)) {
            activity.handleFirstItemClick(app.packageName);
        }
        else if ((activity.secondPackageName).equals(app.packageName)) {
            activity.handleSecondItemClick(app.packageName);
        }
        else if ((activity.thirdPackageName).equals(app.packageName)) {
            activity.handleThirdItemClick(app.packageName);
        }
    }
}
