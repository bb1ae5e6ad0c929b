package com.dratetro.azt.asignon;

/**
 * Moves the banner one page, wrapping to 0 at the adapter's count. It then schedules
 * mainFunction.autoScrollRunnable again after 3000 ms until it is removed from the handler.
 */
final class AutoScrollRunnable
  implements Runnable
{
  final MainFunction mainFunction;

  AutoScrollRunnable(MainFunction mainFunction)
  {
    this.mainFunction = mainFunction;
  }

  @Override
  public final void run()
  {
    int i = this.mainFunction.viewPager.getCurrentItem();
    if (i + 1 >= this.mainFunction.viewPager.getAdapter().getCount())
      this.mainFunction.viewPager.setCurrentItem(0);
    else
    {
       this.mainFunction.viewPager.setCurrentItem(i+ 1);
    }
    MainFunction.handler.postDelayed(this.mainFunction.autoScrollRunnable, 3000L);
  }
}
