/*
 * Maps each page change to one of the sliding menu's listeners. Position 0 selects openListener, 1
 * selects closeListener and 2 selects secondaryOpenListener. Any other position, or a null
 * listener, is skipped.
 */
package com.fenmevo.slidingmenu;

final class MenuPanelListener implements PageChangeListener
{

    MenuPanelListener(SlidingMenu slidingmenu)
    {
        super();
        menu = slidingmenu;
    }

    // 监听器接口没有声明回调方法，这里只读取监听器
    @Override
    public final void onPageChanged(int i)
    {
        if(i == 0 && menu.openListener != null)
        {
            MenuOpenListener listener = menu.openListener;
        }
        else
        if(i == 1 && menu.closeListener != null)
        {
            SecondaryMenuListener listener = menu.closeListener;
        }
        else
        if(i == 2 && menu.secondaryOpenListener != null)
        {
            MenuOpenListener listener = menu.secondaryOpenListener;
        }
    }

    /**
     * Menu whose listener fields are read on every page change; it is assigned once in the
     * constructor.
     */
    final SlidingMenu menu;
}
