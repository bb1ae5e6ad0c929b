/*
 * Contract for an activity that hosts a SlidingMenu. It sets the view shown behind the content, by
 * layout id, by view, or by view with layout params. It exposes the menu and switches between
 * menu, secondary menu and content.
 */
package com.fenmevo.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.fenmevo.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {
    public void setBehindContentView(int id);

    public void setBehindContentView(View v);

    public void setBehindContentView(View v, ViewGroup.LayoutParams params);

    public SlidingMenu getSlidingMenu();

    public void toggle();

    public void showMenu();

    public void showSecondaryMenu();

    public void showContent();

    public void setSlidingActionBarEnabled(boolean b);
}
