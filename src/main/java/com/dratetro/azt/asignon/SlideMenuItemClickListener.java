/*
 * Calls activity.startLoading(position) when menu item 0 is tapped, ignores other items, and
 * returns false either way.
 */
package com.dratetro.azt.asignon;

import com.fenmevo.slidemenu.OnMenuItemClickListener;

final class SlideMenuItemClickListener
  implements OnMenuItemClickListener
{
  final MainFileExpandActivity activity;

  SlideMenuItemClickListener(MainFileExpandActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemClick(int position, int index)
  {
    switch (index)
    {
    default:
      return false;
    // The empty case 0 falls out of the switch to the call below, while default returns first.
    case 0:
    }
    this.activity.startLoading(position);
    return false;
  }
}
