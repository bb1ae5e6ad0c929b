/*
 * Fills a slide menu for MainFileExpandActivity with one red item sized by getNinetyDpInPixels. As
 * the only item it gets index 0, the one index SlideMenuItemClickListener acts on.
 */
package com.dratetro.azt.asignon;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.fenmevo.slidemenu.MenuCreator;
import com.fenmevo.slidemenu.SlideMenu;
import com.fenmevo.slidemenu.SlideMenuItem;

final class SlideMenuCreator
  implements MenuCreator
{
  final MainFileExpandActivity activity;

  SlideMenuCreator(MainFileExpandActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void create(SlideMenu menu)
  {
    SlideMenuItem menuItem = new SlideMenuItem(this.activity);
    // Color.rgb(255, 0, 0) is opaque pure red.
    menuItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
    menuItem.setWidth(MainFileExpandActivity.getNinetyDpInPixels(this.activity));
    menuItem.applyDefaultStyle();
    menu.addMenuItem(menuItem);
  }
}
